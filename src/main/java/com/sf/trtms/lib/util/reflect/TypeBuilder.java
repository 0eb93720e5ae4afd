/*
 * Each builder holds a raw class and its type arguments in the order they were added. beginSubType
 * opens a child builder linked to its parent. endSubType folds the child's finished type into the
 * parent's arguments and returns the parent. build, allowed only on the root, turns the root into
 * a Type.
 */
package com.sf.trtms.lib.util.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a generic Type for JSON parsing, e.g.
 * newInstance(SfResponse.class).beginSubType(List.class).addTypeParam(Bean.class).endSubType().build()
 * gives SfResponse&lt;List&lt;Bean&gt;&gt;.
 */
public class TypeBuilder {
    /**
     * Null only for the root builder.
     */
    private final TypeBuilder parent;
    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw, TypeBuilder parent) {
        this.raw = raw;
        this.parent = parent;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw, null);
    }

    /**
     * Starts a type argument that is itself generic; endSubType() returns to this builder.
     */
    public TypeBuilder beginSubType(Class<?> raw) {
        return new TypeBuilder(raw, this);
    }

    public TypeBuilder endSubType() {
        if (parent == null) {
            throw new IllegalStateException("endSubType without beginSubType");
        }
        // The sub type takes the parent's next argument slot, after any arguments already added.
        parent.args.add(getType());
        return parent;
    }

    public TypeBuilder addTypeParam(Type type) {
        args.add(type);
        return this;
    }

    public Type build() {
        // An unclosed sub type is refused, because its type would never reach the root.
        if (parent != null) {
            throw new IllegalStateException("beginSubType without endSubType");
        }
        return getType();
    }

    private Type getType() {
        if (args.isEmpty()) {
            // With no arguments the plain class is returned: newInstance(String.class).build()
            // gives String.class.
            return raw;
        }
        final Type[] typeArgs = args.toArray(new Type[0]);
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // Returns a clone, so callers cannot change the stored arguments.
                return typeArgs.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                // A null owner marks a top-level type rather than a nested one.
                return null;
            }

            @Override
            public String toString() {
                // List with a Bean argument prints as java.util.List<class Bean>, because
                // Class.toString adds "class".
                return raw.getName() + Arrays.toString(typeArgs).replace('[', '<').replace(']', '>');
            }
        };
    }
}
