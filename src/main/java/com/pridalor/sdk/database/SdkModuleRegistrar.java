package com.pridalor.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Opens the SDK's SQLite database: one table per model class, named after the class,
 * one column per non-static field (INTEGER for numbers and booleans, TEXT otherwise).
 */
public class SdkModuleRegistrar {
    private static SQLiteDatabase database;

    private static class ModelOpenHelper extends SQLiteOpenHelper {
        final ArrayList<Class> models;

        ModelOpenHelper(Context context, String name, int version, ArrayList<Class> models) {
            super(context, name, null, version);
            this.models = models;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Class model : models) {
                String columns = "";
                for (Field field : model.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        Class type = field.getType();
                        boolean integer = type == int.class || type == long.class || type == boolean.class;
                        columns += (columns.isEmpty() ? "" : ", ") + field.getName() + (integer ? " INTEGER" : " TEXT");
                    }
                }
                db.execSQL("CREATE TABLE " + model.getSimpleName() + " (" + columns + ")");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (Class model : models) {
                db.execSQL("DROP TABLE IF EXISTS " + model.getSimpleName());
            }
            onCreate(db);
        }
    }

    public static boolean isRegistered() {
        return database != null;
    }

    public static void register(Context context, String name, int version, ArrayList<Class> models) {
        database = new ModelOpenHelper(context, name, version, models).getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
