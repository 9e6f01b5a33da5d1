// Part of the backend stand-in: which answer each path of the app's RequestApiService declares (read by reflection).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * For each path (without a leading "/") the shape its method's return type declares:
 * JsonResultBase&lt;List&lt;...&gt;&gt; is LIST, JsonResultBase&lt;a model&gt; OBJECT, a JsonResultBase
 * of String or a number, or without a type argument (whose data the screens cast to String),
 * SCALAR, and a type that is no JsonResultBase (a weather or bank answer, a raw body) RAW.
 */
class ApiShapes {

    enum Shape { LIST, OBJECT, SCALAR, RAW }

    static final String SERVICE = "dorvatra.xinchang.service.RequestApiService";
    static final String ENVELOPE = "dorvatra.xinchang.base.JsonResultBase";

    private final Map<String, Shape> shapes = new HashMap<>();
    /** For each path the model of its data (a list's element), where it is one. */
    private final Map<String, Class<?>> models = new HashMap<>();

    ApiShapes() {
        Class<?> service;
        try {
            service = Class.forName(SERVICE);
        } catch (ClassNotFoundException notInTheBuild) {
            return;
        }
        for (Method method : service.getMethods()) {
            String path = null;
            if (method.getAnnotation(GET.class) != null) {
                path = method.getAnnotation(GET.class).value();
            } else if (method.getAnnotation(POST.class) != null) {
                path = method.getAnnotation(POST.class).value();
            }
            if (path == null || path.contains("{")) {
                continue;
            }
            Type returned = method.getGenericReturnType();
            if (returned instanceof ParameterizedType) {
                String key = path.startsWith("/") ? path.substring(1) : path;
                Type answer = ((ParameterizedType) returned).getActualTypeArguments()[0];
                shapes.put(key, shapeOf(answer));
                if (answer instanceof ParameterizedType) {
                    Type data = ((ParameterizedType) answer).getActualTypeArguments()[0];
                    models.put(key, data instanceof ParameterizedType
                            ? rawClass(((ParameterizedType) data).getActualTypeArguments()[0]) : rawClass(data));
                }
            }
        }
    }

    boolean declares(String path) {
        return shapes.containsKey(path);
    }

    /** The declared shape, or for a path not declared: LIST for a list verb, else OBJECT. */
    Shape of(String path, String verb) {
        Shape shape = shapes.get(path);
        if (shape != null) {
            return shape;
        }
        return verb.equalsIgnoreCase("list") ? Shape.LIST : Shape.OBJECT;
    }

    /** The record with [] for each list field of the path's model that it lacks, as a server answers an empty list. */
    void addEmptyLists(String path, JsonObject record) {
        for (Class<?> model = models.get(path); model != null && model != Object.class; model = model.getSuperclass()) {
            for (Field field : model.getDeclaredFields()) {
                boolean list = Collection.class.isAssignableFrom(field.getType()) || field.getType().isArray();
                if (list && (!record.has(field.getName()) || record.get(field.getName()).isJsonNull())) {
                    record.add(field.getName(), new JsonArray());
                }
            }
        }
    }

    private static Shape shapeOf(Type answer) {
        if (!rawClass(answer).getName().equals(ENVELOPE)) {
            return Shape.RAW;
        }
        if (!(answer instanceof ParameterizedType)) {
            return Shape.SCALAR;
        }
        Type data = ((ParameterizedType) answer).getActualTypeArguments()[0];
        Class<?> dataClass = rawClass(data);
        if (Collection.class.isAssignableFrom(dataClass) || dataClass.isArray() || data instanceof GenericArrayType) {
            return Shape.LIST;
        }
        if (dataClass == String.class || Number.class.isAssignableFrom(dataClass) || dataClass == Boolean.class) {
            return Shape.SCALAR;
        }
        return Shape.OBJECT;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }
}
