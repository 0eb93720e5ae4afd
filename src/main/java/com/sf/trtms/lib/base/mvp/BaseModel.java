/*
 * Base for models holding a local and a remote repository, both created in the constructor from
 * the subclass's two generic type arguments via GenericUtil. If the runtime class yields no
 * arguments, its superclass is tried next. Anything other than exactly two arguments throws
 * IllegalArgumentException.
 */
package com.sf.trtms.lib.base.mvp;

import com.sf.trtms.lib.util.GenericUtil;

import java.lang.reflect.Type;

public abstract class BaseModel<Local, Remote> {

    public Local mLocalRepo;
    public Remote mRemoteRepo;

    public BaseModel() {
        initRepo();
    }

    private void initRepo() {
        Type[] types = GenericUtil.getActualTypeArguments(getClass());
        if (types == null) {
            types = GenericUtil.getActualTypeArguments(getClass().getSuperclass());
        }
        if (types != null && types.length == 2) {
            // Index 0 is Local and index 1 is Remote, matching the declared parameter order.
            mLocalRepo = GenericUtil.getInstance((Class) types[0]);
            mRemoteRepo = GenericUtil.getInstance((Class) types[1]);
        } else {
            throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供泛型参数");
        }
    }
}
