package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Adapter which uses the runtime type of the value being serialized instead of its compile time type.
 */
final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type declaredType;

    RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    // Retrieve the runtime type
    private Type resolveRuntimeType(Type declaredType, Object value) {
        // Non-null values declared as a plain class (Object included) or as a type variable are
        // written by their concrete class. Null values and parameterized or other generic declared
        // types keep the declared type.
        return value != null
                && (declaredType == Object.class
                || declaredType instanceof TypeVariable
                || declaredType instanceof Class)
                ? value.getClass() : declaredType;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = delegate;
        Type runtimeType = resolveRuntimeType(declaredType, value);
        // This is an identity check: when the value's class is exactly the declared class, the
        // delegate is kept without any lookup.
        if (runtimeType != declaredType) {
            chosen = gson.getAdapter(TypeToken.get(runtimeType));
            if (!(chosen instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // The user registered a type adapter for the runtime type, so we will use that
            } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // The user registered a type adapter for Base class, so we prefer it over the
                // reflective type adapter for the runtime type
                chosen = delegate;
            } else {
                // Use the type adapter for runtime type
            }
        }
        // The raw adapter type lets a subtype's adapter take the value.
        chosen.write(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        // Reading always uses the declared type, since the JSON carries no runtime class.
        return delegate.read(in);
    }
}
