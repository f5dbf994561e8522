/*
 * Deep-copies a list by serialising it to an in-memory byte array and reading it back as new
 * objects.
 */
package com.mivaro.folder.aftersale.epei.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ListCopyUtil {

    /**
     * 进行list深复制
     */
    public static <T> List<T> deepCopy(List<T> list) throws IOException, ClassNotFoundException {
        // 将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
        // Fails with NotSerializableException, an IOException, unless the list and every object it
        // reaches are Serializable; a null list comes back as null.
        objectOut.writeObject(list);
        // 将流序列化成对象
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream objectIn = new ObjectInputStream(byteIn);
        return (List<T>) objectIn.readObject();
    }
}
