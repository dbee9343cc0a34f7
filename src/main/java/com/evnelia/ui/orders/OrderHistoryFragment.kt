/*
 * Shows the user's orders as two swipeable pages, current and past, under a tab bar, and opens a
 * support chat from a floating button. initView reads the starting tab from the arguments,
 * attaches the page adapter, links tabs to pages, keeps the header title matched to the selected
 * tab, then jumps to the starting page. initListeners wires the back icon and the chat button.
 */
package com.evnelia.ui.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.evnelia.BuildConfig
import com.evnelia.R
import com.evnelia.databinding.FragmentOrdersBinding
import com.evnelia.extentions.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.messaging.Engine
import zendesk.messaging.MessagingActivity

class OrderHistoryFragment :
    com.evnelia.core.ui.BaseFragment<OrdersViewModel, FragmentOrdersBinding>() {

    var isCheckout: Boolean = false
    private var tabIndex: Int = 0

    override val viewModel: OrdersViewModel by viewModel()

    override fun initView() {
        super.initView()

        // When there are no arguments, these fall back to false and 0. getBoolean and getInt also
        // return those values when the key is absent.
        isCheckout = arguments?.getBoolean("checkout") ?: false
        tabIndex = arguments?.getInt("tabIndex") ?: 0

        // The adapter must be set before attach() below, because TabLayoutMediator needs it to
        // build the tabs.
        viewBinding.orViewPager.adapter = Adapter(this)

        TabLayoutMediator(
            viewBinding.orTabLayout,
            viewBinding.orViewPager
        ) { tab, pos ->
            tab.text = getString(if (pos == 0) R.string.current_orders else R.string.past_orders)
        }.attach()

        viewBinding.orViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Copies the selected tab's label into the header, so the title names the page on
                // screen.
                viewBinding.orTvTitle.text = viewBinding.orTabLayout.getTabAt(position)?.text

            }

        })

        // Jumps without animation. ViewPager2 clamps an index outside 0..1 to the nearest page.
        viewBinding.orViewPager.setCurrentItem(tabIndex, false)

        viewBinding.fab.setVisible(BuildConfig.ZOPIM_CHAT_ENABLED)
    }

    override fun initListeners() {
        super.initListeners()

        viewBinding.orIcLeft.setOnClickListener { navigateUp() }

        viewBinding.fab.setOnClickListener {
            val engine = ChatEngine.engine() as Engine

            // Turns off the agent availability check for the messaging screen opened below.
            val config = ChatConfiguration.builder()
                .withAgentAvailabilityEnabled(false)
                .build()

            MessagingActivity.builder()
                .withEngines(engine)
                .show(requireContext(), config)
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentOrdersBinding =
        FragmentOrdersBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View): FragmentOrdersBinding =
        FragmentOrdersBinding.bind(view)

    private class Adapter(parent: OrderHistoryFragment) : FragmentStateAdapter(parent) {
        // Two pages, matching the two labels chosen in the tab mediator.
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment =
            OrderHistoryListFragment.newInstance(position)
    }

}
