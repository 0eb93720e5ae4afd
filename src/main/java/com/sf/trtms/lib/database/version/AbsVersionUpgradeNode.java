/*
 * Base for upgrade steps: a node applies when the old version is below its own, for example old 3
 * and node 4.
 */
package com.sf.trtms.lib.database.version;

/**
 * <p>升级节点抽象</p>
 *
 */

public abstract class AbsVersionUpgradeNode extends AbsVersionNode {
    public AbsVersionUpgradeNode(int version) {
        super(version);
    }

    @Override
    public boolean compare(int oldVersion) {
        return oldVersion < mVersion;
    }
}
