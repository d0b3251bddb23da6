// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere.
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.Serializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.io.Streams;
import com.didichuxing.foundation.net.rpc.http.HttpRequest;
import com.didichuxing.foundation.net.rpc.http.HttpResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.JsonFormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.annotation.BodyMap;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.CallbackThread;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.ParamMap;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.RpcParam;
import com.didichuxing.foundation.rpc.annotation.RpcPath;
import com.didichuxing.foundation.rpc.annotation.RpcRetry;
import com.didichuxing.foundation.rpc.annotation.RpcThread;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

/**
 * Makes the calls of an RPC interface: each method becomes an HTTP request to baseUrl + its
 * path, with the annotated parameters as query or body, sent through {@link HttpRpcClient} (so to
 * the backend stand-in); the answer is parsed into the callback's type and handed to the callback on
 * the thread its annotation names (main by default). A method without callback runs at once and
 * returns the parsed answer.
 */
public class RpcServiceFactory {

    private static final Gson GSON = new Gson();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rpc-call");
        t.setDaemon(true);
        return t;
    });

    private final Context context;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public <T> T hundredtwentytwourldfbox(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service, String baseUrl) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return service.getName() + "@" + baseUrl;
                }
            }
            return new Call(service, baseUrl, method, args == null ? new Object[0] : args).invoke();
        };
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, handler);
    }

    /** Same as {@link #create}. */
    public <T> T newRpcService(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    private static final class Call {
        final Class<?> service;
        final String baseUrl;
        final Method method;
        final Object[] args;
        final Map<String, Object> query = new LinkedHashMap<>();
        final Map<String, Object> body = new LinkedHashMap<>();
        RpcService.Callback<Object> callback;
        Type resultType;
        ThreadType thread = ThreadType.MAIN;

        Call(Class<?> service, String baseUrl, Method method, Object[] args) {
            this.service = service;
            this.baseUrl = baseUrl;
            this.method = method;
            this.args = args;
        }

        @SuppressWarnings("unchecked")
        Object invoke() throws IOException {
            Annotation[][] annotations = method.getParameterAnnotations();
            Type[] types = method.getGenericParameterTypes();
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg instanceof RpcService.Callback) {
                    callback = (RpcService.Callback<Object>) arg;
                    resultType = callbackType(types[i]);
                    Type own = callback.responseType();
                    if (own != null) resultType = own;
                    for (Annotation a : annotations[i]) {
                        if (a instanceof CallbackThread) thread = ((CallbackThread) a).value();
                        if (a instanceof TargetThread) thread = ((TargetThread) a).value();
                        if (a instanceof RpcThread) thread = ((RpcThread) a).value();
                    }
                    continue;
                }
                boolean placed = false;
                for (Annotation a : annotations[i]) {
                    if (a instanceof QueryParameter) {
                        put(query, ((QueryParameter) a).value(), arg);
                        placed = true;
                    } else if (a instanceof ParamMap) {
                        put(body, ((ParamMap) a).value(), arg);
                        placed = true;
                    } else if (a instanceof RpcParam) {
                        put(body, ((RpcParam) a).value(), arg);
                        placed = true;
                    } else if (a instanceof BodyParameter) {
                        put(body, ((BodyParameter) a).value(), arg);
                        placed = true;
                    } else if (a instanceof BodyMap) {
                        put(body, ((BodyMap) a).value(), arg);
                        placed = true;
                    }
                }
                if (!placed) {
                    put(body, "", arg);
                }
            }
            if (callback == null) {
                resultType = method.getGenericReturnType();
                return perform();
            }
            final RpcService.Callback<Object> cb = callback;
            Future<?> future = EXECUTOR.submit(() -> {
                try {
                    Object value = perform();
                    deliver(() -> cb.onSuccess(value));
                } catch (IOException e) {
                    deliver(() -> cb.onFailure(e));
                } catch (RuntimeException e) {
                    IOException io = new IOException(e);
                    deliver(() -> cb.onFailure(io));
                }
            });
            return method.getReturnType() == void.class ? null : future;
        }

        void deliver(Runnable r) {
            if (thread == ThreadType.MAIN) {
                new Handler(Looper.getMainLooper()).post(r);
            } else {
                r.run();
            }
        }

        Object perform() throws IOException {
            RpcRetry retry = method.getAnnotation(RpcRetry.class);
            int left = retry == null ? 0 : Math.max(0, retry.value());
            while (true) {
                try {
                    return performOnce();
                } catch (IOException e) {
                    if (left-- <= 0) throw e;
                }
            }
        }

        Object performOnce() throws IOException {
            String httpMethod = httpMethod();
            Map<String, Object> q = new LinkedHashMap<>(query);
            if ("GET".equals(httpMethod)) {
                q.putAll(body);
            }
            String url = join(baseUrl, path());
            if (!q.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + JsonFormSerializer.encode(q);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            byte[] bytes = null;
            String contentType = null;
            if (!"GET".equals(httpMethod)) {
                ContentType ct = find(ContentType.class);
                Serialization ser = find(Serialization.class);
                if (ct != null && ct.value().contains("json")) {
                    contentType = ct.value();
                    bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
                } else if (ser != null && Serializer.class.isAssignableFrom(ser.value())) {
                    bytes = serializeWith(ser.value());
                    contentType = "application/x-www-form-urlencoded";
                } else {
                    contentType = "application/x-www-form-urlencoded";
                    bytes = JsonFormSerializer.encode(body).getBytes(StandardCharsets.UTF_8);
                }
            }
            HttpRequest request = new HttpRequest(url, httpMethod, headers, bytes, contentType);
            HttpResponse response = HttpRpcClient.execute(request, client());
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.getStatus() + " for " + request);
            }
            return parse(response.getBody().getContent());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        byte[] serializeWith(Class<?> type) throws IOException {
            try {
                Serializer s = (Serializer) type.getDeclaredConstructor().newInstance();
                InputStream in = s.serialize(body);
                return Streams.readFully(in);
            } catch (ReflectiveOperationException e) {
                return JsonFormSerializer.encode(body).getBytes(StandardCharsets.UTF_8);
            }
        }

        Object parse(InputStream in) throws IOException {
            Type type = resultType == null || resultType == void.class ? Object.class : resultType;
            Deserialization des = find(Deserialization.class);
            if (des != null && Deserializer.class.isAssignableFrom(des.value())) {
                Deserializer<?> d = newDeserializer(des.value(), type);
                if (d != null) {
                    return d.deserialize(in);
                }
            }
            if (type == String.class || type == Object.class) {
                return new StringDeserializer().deserialize(in);
            }
            if (type == byte[].class) {
                return new ByteArrayDeserializer().deserialize(in);
            }
            return new GsonDeserializer<>(type).deserialize(in);
        }

        Deserializer<?> newDeserializer(Class<?> c, Type type) {
            try {
                return (Deserializer<?>) c.getConstructor(Type.class).newInstance(type);
            } catch (ReflectiveOperationException ignored) {
            }
            try {
                return (Deserializer<?>) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ignored) {
            }
            return null;
        }

        OkHttpClient client() {
            Timeout t = find(Timeout.class);
            if (t == null) {
                return HttpRpcClient.okHttpClient();
            }
            long connect = t.connectTimeout() > 0 ? t.connectTimeout() : t.value();
            long read = t.readTimeout() > 0 ? t.readTimeout() : t.value();
            long write = t.writeTimeout() > 0 ? t.writeTimeout() : t.value();
            return HttpRpcClient.okHttpClient(connect, read, write);
        }

        String httpMethod() {
            if (method.isAnnotationPresent(Get.class)) return "GET";
            if (method.isAnnotationPresent(Post.class)) return "POST";
            HttpMethod m = find(HttpMethod.class);
            return m != null ? m.value().toUpperCase() : "POST";
        }

        String path() {
            String prefix = pathOf(service.getAnnotation(RpcPath.class), service.getAnnotation(Path.class));
            String own = pathOf(method.getAnnotation(RpcPath.class), method.getAnnotation(Path.class));
            return join(prefix, own);
        }

        <A extends Annotation> A find(Class<A> type) {
            A a = method.getAnnotation(type);
            return a != null ? a : service.getAnnotation(type);
        }

        static String pathOf(RpcPath rpcPath, Path path) {
            if (rpcPath != null) return rpcPath.value();
            if (path != null) return path.value();
            return "";
        }

        static String join(String a, String b) {
            if (a == null || a.isEmpty()) return b == null ? "" : b;
            if (b == null || b.isEmpty()) return a;
            boolean slashA = a.endsWith("/");
            boolean slashB = b.startsWith("/");
            if (slashA && slashB) return a + b.substring(1);
            if (!slashA && !slashB) return a + "/" + b;
            return a + b;
        }

        static Type callbackType(Type t) {
            if (t instanceof ParameterizedType) {
                Type[] a = ((ParameterizedType) t).getActualTypeArguments();
                if (a.length > 0) return a[0];
            }
            return Object.class;
        }

        @SuppressWarnings("unchecked")
        static void put(Map<String, Object> target, String name, Object value) {
            if (value == null) {
                return;
            }
            if (name != null && !name.isEmpty()) {
                target.put(name, value);
                return;
            }
            if (value instanceof Map) {
                for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        target.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
                return;
            }
            JsonElement tree = GSON.toJsonTree(value);
            if (tree.isJsonObject()) {
                JsonObject o = tree.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonNull()) continue;
                    target.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
    }
}
