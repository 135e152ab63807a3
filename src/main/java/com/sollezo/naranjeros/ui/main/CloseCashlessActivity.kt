package com.sollezo.naranjeros.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class CloseCashlessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Relaunch MainActivity in a fresh task, clearing the existing back stack
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are needed.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
