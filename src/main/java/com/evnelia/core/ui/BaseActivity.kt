/*
 * Base activity that builds its screen from a view binding and then runs three optional setup
 * hooks in a fixed order. It also wraps the incoming context so that locale handling and view
 * inflation go through their wrappers.
 */
package com.evnelia.core.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.evnelia.core.common.LocaleManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> :
    AppCompatActivity() {

    protected abstract val viewModel: VM

    protected abstract fun inflateViewBinding(inflater: LayoutInflater): VB

    open fun initViewModel() {}

    open fun initView() {}

    open fun initListeners() {}

    protected lateinit var viewBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(this)
        // The binding is assigned before the hooks run so they can use it. Reading viewBinding
        // before onCreate throws, because it is lateinit.
        viewBinding = inflateViewBinding(inflater)
        setContentView(viewBinding.root)

        initViewModel()
        initView()
        initListeners()
    }

    override fun attachBaseContext(newBase: Context?) {
        // LocaleManager wraps the context first, and ViewPump wraps the result, so ViewPump is the
        // outermost layer. A null newBase throws here.
        super.attachBaseContext(
            ViewPumpContextWrapper.wrap(LocaleManager.wrap(newBase!!))
        )
    }
}
