/*
 * Base for downgrade steps: a node applies when the old version is above its own, for example old
 * 5 and node 3.
 */
package com.sf.trtms.lib.database.version;

/**
 * <p>降级节点抽象</p>
 *
 */

public abstract class AbsVersionDowngradeNode extends AbsVersionNode {
    public AbsVersionDowngradeNode(int version) {
        super(version);
    }

    @Override
    public boolean compare(int oldVersion) {
        return oldVersion > mVersion;
    }
}
