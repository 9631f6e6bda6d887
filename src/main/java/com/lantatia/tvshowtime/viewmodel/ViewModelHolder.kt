/*
 * Lets a component set up its view model from an owner and factory.
 */
package com.lantatia.tvshowtime.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

interface ViewModelHolder {
    fun initViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory)
}
