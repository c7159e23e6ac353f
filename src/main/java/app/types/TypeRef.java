/*
 * Canonicalizes a type once and keeps its raw class, so for example List<String> gets the raw
 * class List.
 */
package app.types;

import app.reflect.TypeUtils;

import java.lang.reflect.Type;

public final class TypeRef {
    public final Type type;
    public final Class<?> rawType;

    public TypeRef(Type type) {
        this.type = TypeUtils.canonicalize(type);
        this.rawType = TypeUtils.getRawType(this.type);
    }
}
