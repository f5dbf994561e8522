package com.mivaro.sastatistics.gson.internal.bind;

import com.mivaro.sastatistics.gson.Gson;
import com.mivaro.sastatistics.gson.TypeAdapter;
import com.mivaro.sastatistics.gson.reflect.TypeToken;
import com.mivaro.sastatistics.gson.stream.JsonReader;
import com.mivaro.sastatistics.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 当write方法传入一个非声明类型的实例时，本类会选用实际类型对应的TypeAdapter进行写操作。
 * 为了能用到实际对象类型的定制化Adapter，这里持有Gson实例。
 */
final class h<T> extends TypeAdapter<T> {
    private final Gson a;
    private final TypeAdapter<T> b;
    private final Type c;

    h(Gson a, TypeAdapter<T> b, Type c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        // Reads always use the declared-type adapter. The runtime type matters only when writing.
        return b.read(reader);
    }

    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a sub class of the declared type)
        // Fourth preference: reflective type adapter for the declared type

        TypeAdapter chosen = b;
        Type runtimeType = c;
        // 由于实际对象可能是由父类或该类的子类引用的，这个实际类型需要进行推断。
        // 如果类型推断失败，会使用原始类型,即Gson直接使用声明类型类型作为实际类型。
        if (value != null && (runtimeType == Object.class || runtimeType instanceof TypeVariable<?> || runtimeType instanceof Class<?>)) {
            runtimeType = value.getClass();
        }
        if (runtimeType != c) {
            TypeAdapter<T> runtimeTypeAdapter =
                    (TypeAdapter<T>) a.getAdapter(TypeToken.b(runtimeType));
            // A reflective runtime adapter loses to a non-reflective declared one. For example,
            // declared Base with a custom adapter and a value of Sub with none keeps b.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || b instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(writer, value);
    }
}
