/*
 * Turns objects into byte arrays and back with Kryo, sharing one lazily created singleton that
 * lends Kryo instances from a pool so that concurrent callers each use their own. toBytes and
 * toEntity must be given the same class for a value to round-trip, and both accept a null value.
 */
package com.welritor.android.io;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.pool.KryoCallback;
import com.esotericsoftware.kryo.pool.KryoFactory;
import com.esotericsoftware.kryo.pool.KryoPool;

import java.io.ByteArrayInputStream;

public class SerializedData {

    private static volatile SerializedData instance = null;
    private final KryoPool kryoPool;

    public static SerializedData getInstance() {
        SerializedData localInstance = instance;
        if (localInstance == null) {
            synchronized (SerializedData.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SerializedData();
                }
            }
        }
        return localInstance;
    }

    private SerializedData() {
        KryoFactory factory = new KryoFactory() {
            @Override
            public Kryo create() {
                Kryo kryo = new Kryo();
                return kryo;
            }
        };
        // softReferences lets pooled Kryo instances be reclaimed under memory pressure; borrowing
        // and releasing once creates the first instance up front.
        kryoPool = new KryoPool.Builder(factory).softReferences().build();
        Kryo kryo = kryoPool.borrow();
        kryoPool.release(kryo);
    }

    public <T> byte[] toBytes(final Object value, final Class<T> kryoClass) {
        return kryoPool.run(new KryoCallback<byte[]>() {
            @Override
            public byte[] execute(Kryo kryo) {
                // Starts with a 4096-byte buffer, and a maximum of -1 lets it grow without limit;
                // toBytes returns only the bytes written.
                Output output = new Output(4096, -1);
                kryo.writeObjectOrNull(output, value, kryoClass);
                byte[] bytes = output.toBytes();
                output.flush();
                return bytes;
            }
        });
    }


    public <T> T toEntity(byte[] data, final Class<T> kryoClass) {
        // The Input is built before a Kryo is borrowed and reads the array through a 4096-byte
        // buffer.
        final Input input = new Input(new ByteArrayInputStream(data), 4096);
        return kryoPool.run(new KryoCallback<T>() {
            @Override
            public T execute(Kryo kryo) {
                return kryo.readObjectOrNull(input, kryoClass);
            }
        });
    }

}
