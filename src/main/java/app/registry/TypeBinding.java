/*
 * Immutable pairing of a Class with its DataConverter, both fixed at construction.
 */
package app.registry;

import app.load.DataConverter;

public final class TypeBinding {
    public final Class type;
    public final DataConverter converter;

    public TypeBinding(Class type, DataConverter converter) {
        this.type = type;
        this.converter = converter;
    }
}
