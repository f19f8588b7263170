/*
 * Describes the type List<X> at run time for a given element class, so a deserializer can learn
 * the element type that erasure hides. The owner type is null because List is a top-level type.
 */
package com.com.garbera.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ListOfSomething<X> implements ParameterizedType {
    private Class<X> wrapped;

    public ListOfSomething(Class<X> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{wrapped};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
