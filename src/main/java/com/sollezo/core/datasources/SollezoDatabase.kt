/*
 * Keeps the signed-in session in a single-table SQLite database and provides a LiveData holder for
 * the session in memory. SessionRepositoryImpl loads the stored row into memory on startup and
 * writes both on every change.
 */
package com.sollezo.core.datasources

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.MutableLiveData
import com.sollezo.core.models.SollezoSession

/**
 * Database version 1 with an empty onUpgrade means schema changes need a version bump and real
 * upgrade code.
 */
class SollezoDatabase(context: Context) : SQLiteOpenHelper(context, "sollezo.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE session (id TEXT, token TEXT, name TEXT, type TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * A null column list returns the columns in table order, so indexes 0 to 3 are id, token, name
     * and type. No stored row gives null.
     */
    fun readSession(): SollezoSession? = readableDatabase.query("session", null, null, null, null, null, null).use {
        if (it.moveToFirst()) SollezoSession(it.getString(0), it.getString(1), it.getString(2), it.getString(3)) else null
    }

    fun saveSession(session: SollezoSession?) {
        // Deleting first keeps at most one row, so readSession's first row is always the latest
        // session. Passing null leaves the table empty.
        writableDatabase.delete("session", null, null)
        session?.let {
            writableDatabase.insert("session", null, ContentValues().apply {
                put("id", it.id)
                put("token", it.token)
                put("name", it.name)
                put("type", it.type)
            })
        }
    }
}

/**
 * One instance must be shared so that every screen sees the same session. Only
 * SessionRepositoryImpl writes to it.
 */
class SollezoMemoryService {
    val session = MutableLiveData<SollezoSession?>()
}
