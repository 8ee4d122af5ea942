/*
 * Gives subclasses a GallazaViewModel scoped to this activity, which survives configuration
 * changes. The view model is set only inside onCreate, so a subclass that reads viewModel before
 * calling super.onCreate throws.
 */
package com.gallaza.gallazaSdk.core.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.gallaza.gallazaSdk.core.ui.viewmodels.GallazaViewModel

open class BaseGallazaActivity : AppCompatActivity() {

    lateinit var viewModel: GallazaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(GallazaViewModel::class.java)
    }
}
