/*
 * The single activity that hosts the Compose UI, drawn edge to edge, with RootView as its whole
 * content.
 */
package com.valvonor.memorycard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is set up before content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { RootView() }
    }
}
