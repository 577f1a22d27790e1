// Stand-in for ARouter (com.alibaba:arouter-api), not the real SDK. With no dex and no generated route
// tables on the JVM, init() reads the @Route(path) of the app's own class files from its class path;
// navigation starts the Activity of a path with the postcard's extras or returns a new Fragment with them.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final String ROUTE = "L" + Route.class.getName().replace('.', '/') + ";";
    private static final ARouter INSTANCE = new ARouter();
    /** route path -> class name */
    private static final Map<String, String> routes = new ConcurrentHashMap<>();
    private static volatile Application app;

    public static void init(Application application) {
        app = application;
        if (!routes.isEmpty()) return;
        String res = application.getClass().getName().replace('.', '/') + ".class";
        URL url = application.getClass().getClassLoader().getResource(res);
        try {
            String u = String.valueOf(url);
            if (u.startsWith("jar:")) {
                try (JarFile jar = new JarFile(new File(new URI(u.substring(4, u.indexOf("!/")))))) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry entry = e.nextElement();
                        if (!entry.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(entry)) { scan(in.readAllBytes()); }
                    }
                }
            } else if (u.startsWith("file:")) {
                Path root = new File(url.toURI()).toPath();
                for (int i = res.split("/").length; i > 0; i--) root = root.getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        if (p.toString().endsWith(".class")) scan(Files.readAllBytes(p));
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Route scan failed at " + url, e);
        }
        Log.i(TAG, "ARouter init: " + routes.size() + " routes");
    }

    public static ARouter getInstance() {
        // This stub returns the instance even before init(), unlike ARouter, which throws an
        // InitException. Here a navigation before init() finds no route and reports onLost.
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Called by {@link Postcard#navigation}; requestCode < 0 starts without a result. */
    public Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
        final Context ctx = context != null ? context : app;
        String target = routes.get(postcard.getPath());
        Class<?> cls = null;
        try {
            if (target != null && app != null) cls = Class.forName(target, false, app.getClass().getClassLoader());
        } catch (ClassNotFoundException ignored) {
        }
        if (cls == null || ctx == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            if (callback != null) callback.onLost(postcard);
            return null;
        }
        if (callback != null) callback.onFound(postcard);
        if (!Activity.class.isAssignableFrom(cls)) {
            try {
                Object fragment = cls.getConstructor().newInstance();
                cls.getMethod("setArguments", Bundle.class).invoke(fragment, postcard.getExtras());
                if (callback != null) callback.onArrival(postcard);
                return fragment;
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "Route " + postcard.getPath() + " is neither an Activity nor a Fragment: " + target, e);
                return null;
            }
        }
        Intent intent = new Intent(ctx, cls).putExtras(postcard.getExtras());
        intent.setFlags(ctx instanceof Activity ? postcard.getFlags() : postcard.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        Runnable start = () -> {
            // With requestCode >= 0 and a context that is not an Activity, this stub still starts
            // the Activity, without a result. ARouter instead logs a warning and starts nothing.
            if (requestCode >= 0 && ctx instanceof Activity) {
                ((Activity) ctx).startActivityForResult(intent, requestCode);
            } else {
                ctx.startActivity(intent);
            }
            if (ctx instanceof Activity && postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1) {
                ((Activity) ctx).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
            }
            if (callback != null) callback.onArrival(postcard);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else new Handler(Looper.getMainLooper()).post(start);
        return null;
    }

    /** Reads the class name and a {@code @Route(path = ...)} from one class file (the annotation has CLASS retention). */
    private static void scan(byte[] bytes) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            if (in.readInt() != 0xCAFEBABE) return;
            in.skipBytes(4);
            int n = in.readUnsignedShort();
            Object[] cp = new Object[n];
            boolean routed = false;
            for (int i = 1; i < n; i++) {
                int tag = in.readUnsignedByte();
                if (tag == 1) {
                    String s = in.readUTF();
                    cp[i] = s;
                    routed |= s.equals(ROUTE);
                } else if (tag == 7) {
                    cp[i] = in.readUnsignedShort();
                } else if (tag == 5 || tag == 6) {
                    in.skipBytes(8);
                    i++;
                } else {
                    in.skipBytes(tag == 15 ? 3 : tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4);
                }
            }
            if (!routed) return;
            in.skipBytes(2);
            String name = ((String) cp[(Integer) cp[in.readUnsignedShort()]]).replace('/', '.');
            in.skipBytes(2);
            in.skipBytes(2 * in.readUnsignedShort());
            for (int k = 0; k < 2; k++) {
                for (int m = in.readUnsignedShort(); m > 0; m--) {
                    in.skipBytes(6);
                    for (int a = in.readUnsignedShort(); a > 0; a--) {
                        in.skipBytes(2);
                        in.skipBytes(in.readInt());
                    }
                }
            }
            for (int a = in.readUnsignedShort(); a > 0; a--) {
                String attr = (String) cp[in.readUnsignedShort()];
                int len = in.readInt();
                if (!attr.equals("RuntimeInvisibleAnnotations") && !attr.equals("RuntimeVisibleAnnotations")) {
                    in.skipBytes(len);
                    continue;
                }
                for (int c = in.readUnsignedShort(); c > 0; c--) {
                    String type = (String) cp[in.readUnsignedShort()];
                    for (int p = in.readUnsignedShort(); p > 0; p--) {
                        String key = (String) cp[in.readUnsignedShort()];
                        Object v = elementValue(in, cp);
                        if (type.equals(ROUTE) && key.equals("path") && v instanceof String) routes.put((String) v, name);
                    }
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // not a class file this reader understands
        }
    }

    private static Object elementValue(DataInputStream in, Object[] cp) throws IOException {
        int tag = in.readUnsignedByte();
        if (tag == 'e') {
            in.skipBytes(4);
        } else if (tag == '@') {
            in.skipBytes(2);
            for (int p = in.readUnsignedShort(); p > 0; p--) {
                in.skipBytes(2);
                elementValue(in, cp);
            }
        } else if (tag == '[') {
            for (int k = in.readUnsignedShort(); k > 0; k--) elementValue(in, cp);
        } else {
            return cp[in.readUnsignedShort()];
        }
        return null;
    }
}
