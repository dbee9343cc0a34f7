/*
 * Shows one branch's ordering screen: a header with its name, reviews, delivery time and fee,
 * address or cuisine types and logo, an order-type chooser, a basket summary, and a product list
 * grouped under category tabs. initView picks the branch from the navigation arguments or saved
 * prefs, and setData fills the header. On the first load it fetches the branch's menus and then
 * the first menu through the view model, whose LiveData results feed setMenuRecyclerView. That
 * method filters products by the search text into a flat header-and-product list plus
 * headerIndexList, the header positions. initRecyclerView uses headerIndexList both ways:
 * scrolling selects the matching tab, and tapping a tab jumps the list, with scrollviewFlag and
 * tabviewFlag keeping the two from triggering each other.
 */
package com.evnelia.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentBranchMenuBinding
import com.evnelia.databinding.ItemCategoryTabBinding
import com.evnelia.extentions.addIfNotContains
import com.evnelia.extentions.dp
import com.evnelia.extentions.fetchColor
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.runAfter
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.extentions.visible
import com.evnelia.models.Basket
import com.evnelia.models.Branch
import com.evnelia.models.Category
import com.evnelia.models.Menu
import com.evnelia.models.MultiName
import com.evnelia.models.Product
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.MenuRepository
import com.evnelia.ui.main.MainActivity
import com.evnelia.utils.Fade
import com.evnelia.utils.OrderType
import com.evnelia.utils.Util
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.json.JSONObject
import org.koin.android.ext.android.get
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Calendar
import android.graphics.drawable.PaintDrawable

class BranchMenuFragment : BaseNavFragment<BranchMenuViewModel, FragmentBranchMenuBinding>(),
    MenuAdapter.OnItemClickListener {

    /**
     * Scoped to the main_navigation graph, so fragments in that graph share one instance; the
     * factory takes the repositories and prefs from Koin.
     */
    override val viewModel: BranchMenuViewModel by navGraphViewModels(R.id.main_navigation) {
        BranchMenuViewModel.Factory(get<BranchRepository>(), get<MenuRepository>(), get<AppPrefs>())
    }
    /**
     * Carries the branch and the isCollection flag; reading either is wrapped in try in initView
     * because reading an argument can throw.
     */
    private val args: BranchMenuFragmentArgs by navArgs()

    private lateinit var branch: Branch
    /**
     * Holds "DELIVERY" until setOrderType stores the branch's first available order type.
     */
    private var selectedOrderType: String = "DELIVERY"
    /**
     * Stays null until setOrderTypes finds at least one order type; until then a tap on
     * layoutOrderTypes does nothing.
     */
    private var orderTypePopup: PopupMenu? = null
    /**
     * Set only when the branch has more than one menu. setData treats null as "not loaded yet", so
     * a branch with a single menu is fetched again on each setData call.
     */
    private var menus: List<Menu>? = null
    /**
     * Last menu delivered by getMenu; setData rebuilds the list from it and onMenuItemClick looks
     * up the product's category in it.
     */
    private var selectedMenu: Menu? = null
    /**
     * When true, the delivery fee line is hidden in both setOrderType and setDeliveryFee.
     */
    private var isCollection: Boolean = false
    /**
     * Distinct order-type strings from the branch's available services; index 0 is selected by
     * default and popup items keep this order.
     */
    private val orderTypes = ArrayList<String>()
    /**
     * Keyed by the string resource id that OrderType.toStringResId returns, so setOrderType can
     * find an icon from the same id it uses for the label; a missing key yields 0.
     */
    private val orderTypeIcons = HashMap<Int, Int>()
    /**
     * Trimmed, lowercased query; empty means no filtering in setMenuRecyclerView.
     */
    private var searchText: String = ""

    override fun initView() {
        super.initView()
        orderTypeIcons[R.string.storeinfo_delivery] = R.drawable.ic_delivery
        orderTypeIcons[R.string.storeinfo_collection] = R.drawable.ic_pickup
        orderTypeIcons[R.string.storeinfo_catering] = R.drawable.ic_catering
        orderTypeIcons[R.string.storeinfo_curb_side] = R.drawable.ic_curbside
        // If reading the argument throws, the branch saved in prefs is used instead, and the !!
        // throws when none is saved.
        branch = try {
            args.branch
        } catch (e: Exception) {
            viewModel.prefs.branch!!
        }
        isCollection = try { args.isCollection } catch (e: Exception) { false }
        // Publishes the branch to the activity-level view model so other screens work with the
        // same branch.
        mainViewModel.branch = branch
        setBasket(mainViewModel.basket)
        // Single-branch mode only: reload the branch whenever the app comes back from the
        // background, and send the OneSignal store tags.
        if (viewModel.prefs.isSingleBranch) {
            mainViewModel.wasInBackground.observe(owner) {
                if (it) getBranch(branch.id)
            }
            sendTagsOneSignal(branch)
        }
        // setData runs only while initiated is false, so later initView calls skip it.
        if (!initiated) setData()
        initiated = true
    }

    /**
     * The progress bar follows the loading state. Any data that arrives with a success or an error
     * replaces the branch in the fragment, prefs and main view model, then setData redraws the
     * screen; when menus is already set, the list is rebuilt from selectedMenu without a new
     * fetch.
     */
    private fun getBranch(id: Int) {
        viewModel.getBranch(id).observe(owner) {
            viewBinding.linearProgress.setVisible(it.isLoading)
            if (it.isSuccess || it.isError) {
                it.data?.let { branch ->
                    this.branch = branch
                    viewModel.prefs.branch = branch
                    mainViewModel.branch = branch
                    setData()
                }
            }
        }
    }

    private fun setData() {
        setBranchInfo()
        // Runs after setBranchInfo, so the layoutDeliveryTime visibility chosen by
        // setOrderTimesStatuses replaces the one set in setDeliveryTime. It also clears orderTypes
        // before rebuilding it.
        setOrderTypes()
        setDeliveryFee()
        setCuisineTypesAndAddress()
        loadLogo()

        // A null menus list means the menus must be fetched; otherwise the current menu is
        // redrawn, for example after a branch refresh.
        if (menus == null) {
            getAllMenus()
        } else {
            selectedMenu?.let {
                setMenuRecyclerView(it)
            }
        }
    }

    private fun getAllMenus() {
        // Search stays hidden until getMenu delivers a menu to search in.
        viewBinding.searchView.setVisible(false)
        viewModel.getAllMenus(branch.id).observe(owner) {
            if (it.isLoading) {
                viewBinding.progressBar.setVisible(true)
            }
            it.data?.let { menuList ->
                if (menuList.size > 1) {
                    viewBinding.lnMenus.setVisible(true)
                    menus = menuList
                }
                if (menuList.isNotEmpty()) {
                    // The first menu is loaded at once; getMenu's observer then controls the
                    // progress bar.
                    getMenu(menuList[0].id)
                }
            } ?: run {
                viewBinding.progressBar.setVisible(false)
            }
        }
    }

    /**
     * Each call adds a new observer. The result goes to mainViewModel.menu, which the search
     * listener redraws from, and to selectedMenu, which setData and onMenuItemClick use.
     */
    private fun getMenu(menuId: Int) {
        viewBinding.searchView.setVisible(false)
        viewModel.getMenu(menuId).observe(owner) {
            viewBinding.progressBar.setVisible(it.isLoading)
            it.data?.let { menu ->
                viewBinding.searchView.setVisible(true)
                mainViewModel.menu = menu
                selectedMenu = menu
                setMenuRecyclerView(menu)
            }
        }
    }

    private fun sendTagsOneSignal(branch: Branch) {
        try {
            val tags = JSONObject()
            // Whole seconds since the epoch: for example 1,700,000,000,123 ms becomes
            // 1,700,000,000.
            tags.put("store_selected", Calendar.getInstance().timeInMillis / 1000)
            tags.put("store_name", branch.name)
            tags.put("store_id", branch.id)
            tags.put("store_image", Util.cloudinaryUrl(branch.locationWebLogoUrl, 792))
            OneSignal.sendTags(tags)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideLogo() {
        viewBinding.imgPicture.setVisible(false)
    }

    /**
     * The placeholder shows while the image loads; on success the image fades from transparent to
     * opaque over 150 ms. A failed load or a blank URL hides the image view.
     */
    private fun loadLogo() {
        if (!branch.locationWebLogoUrl.isNullOrBlank()) {
            Picasso.get().load(Util.cloudinaryUrl(branch.locationWebLogoUrl, 792))
                .placeholder(R.drawable.no_image).into(viewBinding.imgPicture,
                    object : Callback {
                        override fun onSuccess() {
                            Fade.fromTo(viewBinding.imgPicture, 0f, 1f, 150)
                        }

                        override fun onError(e: Exception) {
                            hideLogo()
                        }
                    })
        } else {
            hideLogo()
        }
    }

    private fun getName(model: MultiName): String {
        // Throws when the name is null; used for menu titles in the selector and in tvMenu.
        return model.name!!
    }

    override fun initListeners() {
        super.initListeners()
        // In single-branch mode there is no previous screen, so the back icon becomes a drawer
        // toggle tinted with the navbar text color.
        if (viewModel.prefs.isSingleBranch) {
            viewBinding.ivBack.setImageResource(R.drawable.ic_hamburger_menu)
            viewBinding.ivBack.imageTintList = mainViewModel.config.navbarTextColorList
            viewBinding.ivBack.setOnClickListener {
                (activity as MainActivity).toggleDrawer()
            }
        } else {
            viewBinding.ivBack.setOnClickListener {
                navigateUp()
            }
        }

        viewBinding.ivInfo.setOnClickListener {
            navigate(BranchMenuFragmentDirections.actionToBranchInfoFragment(branch.id))
        }

        viewBinding.layoutOrderTypes.setOnClickListener {
            orderTypePopup?.show()
        }
        viewBinding.layoutBasket.setOnClickListener {
            navigate(BranchMenuFragmentDirections.actionToBasketFragment())
        }

        // Filtering happens only on submit. Typing changes nothing until the field is cleared,
        // which drops the filter and redraws the full menu.
        viewBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                hideKeyboard()
                searchText = query?.trim()?.lowercase() ?: ""
                mainViewModel.menu?.let {
                    setMenuRecyclerView(it)
                }
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.trim() == "") {
                    searchText = ""
                    mainViewModel.menu?.let {
                        setMenuRecyclerView(it)
                    }
                }
                return true
            }
        })

        viewBinding.lnMenus.setOnClickListener {
            // The popup is rebuilt on each tap. Each item's id is the menu id and its order is the
            // list index, so a choice maps straight to getMenu.
            val menuPopup = PopupMenu(requireContext(), viewBinding.lnMenus)
            menus?.forEachIndexed { index, it ->
                menuPopup.menu.add(0, it.id, index, getName(it))
            }
            menuPopup.setOnMenuItemClickListener { item: MenuItem ->
                viewBinding.tvMenu.text = item.title
                getMenu(item.itemId)
                true
            }
            menuPopup.show()
        }
    }

    /**
     * Sends a CleverTap event with the search keyword and the number of matching products; any
     * exception while building or sending it is swallowed.
     */
    private fun pushEvent(keyword: String?, productCount: Int) {
        try {
            val eventName = "PRODUCT_FILTERING_BY_NAME"

            val eventProp = HashMap<String, Any?>().apply {
                put("Search_Keyword", keyword ?: "")
                put("Count_Of_Products", productCount)
                put("User_Logged_In", viewModel.prefs.customer != null)
                put("Store_ID", mainViewModel.branch?.id)
                put("Device_Type", "ANDROID_ORDERING")
                put("Country_ID", viewModel.prefs.company?.companyLocale?.country)
                put("Company_ID", viewModel.prefs.company?.id)
            }

            Util.trackEvent(mainViewModel.clevertapDefaultInstance, eventName, eventProp)
        } catch (_: Exception) {
        }
    }

    /**
     * An empty orderTypes list means the branch offers no service, so a toast is shown instead of
     * the product screen. The category is null when no category id matches, and the !! throws if
     * no menu or categories are loaded.
     */
    override fun onMenuItemClick(item: Product) {
        if (orderTypes.isNotEmpty()) {
            val category = selectedMenu?.categories!!.firstOrNull { e -> item.categoryId == e.id }
            navigate(
                BranchMenuFragmentDirections.actionToAddItemFragment(
                    item,
                    branch,
                    category
                )
            )
        } else {
            showToast(R.string.location_is_closed)
        }
    }

    /**
     * Rebuilds orderTypes from availableServices and drops duplicates: services typed A, B, A give
     * [A, B]. A becomes the selected type, and the order-type row is hidden when the list is
     * empty.
     */
    private fun setOrderTypes() {
        orderTypes.clear()
        val services = branch.availableServices
        for (service in services) {
            if (service.orderType != null) {
                orderTypes.addIfNotContains(service.orderType!!)
            }
        }
        if (orderTypes.isNotEmpty()) {
            setOrderType(orderTypes[0])
            orderTypePopup = PopupMenu(context, viewBinding.spinnerPopup)
            orderTypes.forEachIndexed { index, orderType ->
                val orderTypeMes = OrderType.toStringResId(orderType)
                // The item id is the label's string resource id, so the click listener turns it
                // back into an order-type string with OrderType.fromStringResId.
                orderTypePopup?.menu?.add(
                    0,
                    orderTypeMes,
                    index,
                    getString(orderTypeMes).uppercase()
                )
            }
            orderTypePopup?.setOnMenuItemClickListener { item: MenuItem ->
                setOrderType(OrderType.fromStringResId(item.itemId))
                true
            }
        } else {
            viewBinding.layoutOrderTypes.setVisible(false)
        }
    }

    /**
     * Updates the label and icon, then the open status. The delivery time comes from the first
     * service with this order type; if none matches, the previous text stays.
     */
    private fun setOrderType(orderType: String) {
        selectedOrderType = orderType
        val orderTypeMes = OrderType.toStringResId(orderType)
        val orderTypeText = getString(orderTypeMes).uppercase()
        viewBinding.tvOrderType.text = orderTypeText
        viewBinding.ivOrderType.setImageResource(orderTypeIcons[orderTypeMes] ?: 0)

        setOrderTimesStatuses(orderType)

        // The fee line shows only for DELIVERY, and single-branch or collection mode hides it
        // again.
        viewBinding.tvDeliveryInfo.setVisible(orderType == "DELIVERY" && orderType != "CATERING")
        if (viewModel.prefs.isSingleBranch || isCollection) {
            viewBinding.tvDeliveryInfo.setVisible(false)
        }

        branch.services?.let {
            val service = it.firstOrNull { s -> s.orderType == orderType }
            if (service != null) {
                val text = "${service.orderTime} ${getString(R.string.mins)}"
                viewBinding.tvDeliveryTime.text = text
            }
        }
    }

    /**
     * Checks in priority order: ordering now wins over pre-order, which wins over closed; anything
     * else shows offline. Only the open state shows the delivery time.
     */
    private fun setOrderTimesStatuses(orderType: String) {
        val now = branch.canOrderWithOrderType(orderType, "NOW")
        val later = branch.canOrderWithOrderType(orderType, "LATER")
        val close = branch.canOrderWithOrderType(orderType, "CLOSE")

        when {
            now -> {
                viewBinding.tvStatus.text = getString(R.string.store_open)
                viewBinding.tvStatus.setTextColor(mainViewModel.config.textOpenStatusColor)
                viewBinding.layoutDeliveryTime.setVisible(true)
            }

            later -> {
                viewBinding.tvStatus.text = getString(R.string.pre_order)
                viewBinding.tvStatus.setTextColor(mainViewModel.config.textPreOrderStatusColor)
                viewBinding.layoutDeliveryTime.setVisible(false)
            }

            close -> {
                viewBinding.tvStatus.text = getString(R.string.store_close)
                viewBinding.tvStatus.setTextColor(mainViewModel.config.textClosedStatusColor)
                viewBinding.layoutDeliveryTime.setVisible(false)
            }

            else -> {
                viewBinding.tvStatus.text = getString(R.string.store_offline)
                viewBinding.tvStatus.setTextColor(mainViewModel.config.textClosedStatusColor)
                viewBinding.layoutDeliveryTime.setVisible(false)
            }
        }
    }

    private fun setMenuRecyclerView(menu: Menu) {
        viewBinding.tvMenu.text = getName(menu)
        // The description shows only when the menu selector is visible, which getAllMenus allows
        // only for branches with several menus.
        val isMenuChosen = viewBinding.lnMenus.visible
        viewBinding.menuDescriptionTv.setVisible(
            isMenuChosen && menu.description.isNullOrBlank().not()
        )
        viewBinding.menuDescriptionTv.text = menu.description ?: ""
        // Setup categories
        viewBinding.tabLayout.removeAllTabs()
        val headerIndexList = ArrayList<Int>()
        val resultList: ArrayList<MenuAdapter.Item> = ArrayList()
        val products = ArrayList<Product>()
        val categories = arrayListOf<Category>()
        products.clear()
        var count = 0
        // Skips inactive or archived categories and products. With a search text, only products
        // whose name contains it are kept; a category is kept once, when the first product
        // carrying its id is added. An empty result gives empty tabs and an empty list.
        menu.categories?.filter { it.active && it.archive.not() }?.forEach { category ->
            category.products?.filter { it.active && it.archive.not() }
                ?.forEach { product ->
                    if (searchText.isNotEmpty()) {
                        if (product.name?.lowercase()?.contains(searchText) == true) {
                            products.add(product)
                            if (categories.none { it.id == product.categoryId })
                                categories.add(category)
                        }
                    } else {
                        products.add(product)
                        if (categories.none { it.id == product.categoryId })
                            categories.add(category)
                    }
                }
        }

        val fontColor =
            mainViewModel.config.textColor ?: fetchColor(R.color.black)

        // Each category takes one header slot plus one slot per product. Example: A with 2
        // products and B with 3 gives headerIndexList [0, 3, 7] and rows headerA, p, p, headerB,
        // p, p, p. Tab i therefore maps to headerIndexList[i], and the last entry is the total row
        // count.
        categories.forEach { category ->
            if (headerIndexList.isEmpty()) {
                headerIndexList.add(0)
            }
            val list = products.filter { category.id == it.categoryId }
            count += if (list.isNotEmpty()) (list.size + 1) else 0
            headerIndexList.add(count)
            category.name?.let {
                resultList.add(MenuAdapter.Item(null, category))
                val tab = viewBinding.tabLayout.newTab()
                val binding = ItemCategoryTabBinding.inflate(layoutInflater)
                binding.textView.text = it
                binding.textView.setTextColor(fontColor)
                tab.customView = binding.root
                tab.tag = binding
                viewBinding.tabLayout.addTab(tab)
            }
            list.forEach { product ->
                resultList.add(MenuAdapter.Item(product, null))
            }
        }
        // Logged only while a search is active and a CleverTap instance exists; the count is the
        // total number of matching products.
        if (searchText.isNotEmpty() && mainViewModel.clevertapDefaultInstance != null) {
            pushEvent(searchText, products.size)
        }
        initRecyclerView(headerIndexList, resultList)
    }

    /**
     * True from any scroll state change until the list goes idle; while it is set, a tab selection
     * does not move the list.
     */
    private var scrollviewFlag = false
    /**
     * Set for 300 ms after a tab is selected, so scrolling caused by that jump does not select
     * tabs again.
     */
    internal var tabviewFlag = false

    private fun initRecyclerView(
        headerIndexList: ArrayList<Int>,
        resultList: ArrayList<MenuAdapter.Item>
    ) {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollviewFlag = true
                // if view tab is clicked by user, ignore below codes
                if (!tabviewFlag) {
                    // Finds i with headerIndexList[i] <= first visible row < headerIndexList[i +
                    // 1]. With [0, 3, 7], a first visible row of 4 gives i = 1 and selects tab 1.
                    val firstVisibleItemPosition =
                        linearLayoutManager.findFirstVisibleItemPosition()
                    if (headerIndexList.size > 1) {
                        for (i in 0..headerIndexList.size - 1) {
                            if (i != headerIndexList.size - 1) {
                                if (headerIndexList[i] <= firstVisibleItemPosition && firstVisibleItemPosition < headerIndexList[i + 1]) {
                                    if (viewBinding.tabLayout.tabCount > i) {
                                        viewBinding.tabLayout.getTabAt(i)?.select()
                                    }
                                    break
                                }
                            } else {
                                // The last entry equals the row count, so i here matches no real
                                // tab; the tabCount check skips the select.
                                if (firstVisibleItemPosition >= headerIndexList[i]) {
                                    if (viewBinding.tabLayout.tabCount > i) {
                                        viewBinding.tabLayout.getTabAt(i)?.select()
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollviewFlag = false
                }
            }
        })
        viewBinding.recyclerView.setHasFixedSize(true)
        viewBinding.recyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = MenuAdapter(this@BranchMenuFragment,headerIndexList, resultList)
        }
        val smoothScroller: RecyclerView.SmoothScroller =
            object : LinearSmoothScroller(requireContext()) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START // for top
                }
            }

        // A selected tab gets a rounded categoryBgColor background with categoryColor text; other
        // tabs get no background and the general text color. Each falls back to a fixed color
        // resource when the config value is null.
        val selectedTabDefaultFontColor : Int = mainViewModel.config.textColor ?: fetchColor(R.color.black)
        val selectedTabDefaultBackgroundColor : Int = mainViewModel.config.categoryBgColor ?: fetchColor(R.color.colorPrimary)
        val unSelectedTabFontColor : Int = mainViewModel.config.categoryColor ?: fetchColor(R.color.white)
        // Corner radius defaults to 24 before conversion through dp.
        val categoryRadius = dp(mainViewModel.config.categoryRadius ?: 24)
        val selectedTextBackground : PaintDrawable = PaintDrawable(selectedTabDefaultBackgroundColor)
        selectedTextBackground.setCornerRadius(categoryRadius.toFloat())

        // setup tab listeners
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            // A tab tap collapses the app bar and puts the category header at the top of the list.
            // The try ignores positions that have no header index.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabviewFlag = true
                runAfter(300) { tabviewFlag = false }
                val tabview = tab.view
                scrollMenuTabs(tabview)
                // When the selection came from scrolling, the list is already in place and is not
                // moved.
                if (!scrollviewFlag) {
                    if (headerIndexList.size > 0) {
                        viewBinding.adAppBar.setExpanded(false, true)
                        try {
                            val index: Int = headerIndexList[tab.position]
                            linearLayoutManager.scrollToPositionWithOffset(index, 0)
                        } catch (e: Exception) {
                        }
                    }
                }

                (tab.tag as ItemCategoryTabBinding).let {
                    it.textView.background = selectedTextBackground
                    it.textView.setTextColor(unSelectedTabFontColor)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.tag as ItemCategoryTabBinding).let {
                    it.textView.background = null
                    it.textView.setTextColor(selectedTabDefaultFontColor)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                (tab.tag as ItemCategoryTabBinding).let {
                    it.textView.background = selectedTextBackground
                    it.textView.setTextColor(unSelectedTabFontColor)
                }
            }
        })

        // Selects the first category so its tab gets the selected style; when it is already
        // selected, the listener receives this as a reselect, which applies the same style.
        viewBinding.tabLayout.getTabAt(0)?.select()
    }

    /**
     * The basket row shows only when the basket belongs to a branch and has items; the badge gets
     * the item count and the text gets the basket value.
     */
    private fun setBasket(basket: Basket) {
        if (basket.branch != null && basket.items.isNotEmpty()) {
            viewBinding.layoutBasket.setVisible(true)
            viewBinding.ibvBasket.setBadgeValue(basket.countItems())
            viewBinding.tvBasket.text = basket.getValue(requireContext())
        } else {
            viewBinding.layoutBasket.setVisible(false)
        }
    }

    private fun setBranchInfo() {
        viewBinding.tvName.text = branch.name
        setCountReviews()
        setDeliveryTime()
        // Adds order types from the payment methods without duplicates; setOrderTypes, which
        // setData calls next, clears the list before rebuilding it from services.
        branch.paymentMethods?.forEach { e ->
            if (orderTypes.contains(e.orderType).not() && e.orderType != null) {
                orderTypes.add(e.orderType!!)
            }
        }
    }

    private fun setCountReviews() {
        val reviewCount = branch.reviewCount
        val reviewScore = branch.reviewScore
        // Shown only when reviews are enabled and both the count and the score are above zero; a
        // score of 4.5 from 12 reviews reads "4.5 (12)".
        if (branch.hasReviews == true && reviewCount > 0 && reviewScore > 0) {
            viewBinding.tvCountReviews.text = StringBuffer("$reviewScore ($reviewCount)")
            viewBinding.ratingBar.rating = reviewScore
        } else {
            viewBinding.layoutReviews.setVisible(false)
        }
    }

    /**
     * Each DELIVERY service writes its time unless the branch is in PREORDER status. Any other
     * service sets the row's visibility from that status, so the last such service decides it.
     */
    private fun setDeliveryTime() {
        branch.services?.forEach {
            if (it.orderType == "DELIVERY" && branch.checkStatus("PREORDER").not()) {
                viewBinding.tvDeliveryTime.text =
                    String.format("${it.orderTime} ${getString(R.string.mins)}")
            } else {
                viewBinding.layoutDeliveryTime.setVisible(
                    branch.checkStatus("PREORDER").not()
                )
            }
        }
        // When no delivery time was written, the row is hidden whatever the loop decided.
        if (viewBinding.tvDeliveryTime.text.isEmpty()) {
            viewBinding.layoutDeliveryTime.setVisible(false)
        }
    }

    private fun setCuisineTypesAndAddress() {
        val builder = StringBuffer()
        if (viewModel.prefs.company?.companyType == "PORTAL" && branch.cuisineTypes != null) {
            branch.cuisineTypes?.forEach {
                if (builder.isNotBlank()) builder.append(" • ")
                builder.append(it.name)
            }
            viewBinding.tvCuisine.text = builder.toString()
        } else {
            builder.append(branch.addressLine1)
            if (!branch.addressLine2.isNullOrBlank()) builder.append(", ${branch.addressLine2}")
            builder.append(", ${branch.postCode}")
            viewBinding.tvCuisine.text = builder.toString()
        }
    }

    /**
     * An empty fee shows the "free" text, a numeric fee such as "2.5" is formatted as money, and
     * any other text is shown as it is. An empty minimum shows a formatted zero.
     */
    private fun setDeliveryFee() {
        val deliveryFeeField = branch.deliveryFee
        val formattedDeliveryFeeValue = if (deliveryFeeField.isEmpty()) {
            getString(R.string.free)
        } else if (Util.convertToDouble(deliveryFeeField) != null) {
            formatMoney(BigDecimal(deliveryFeeField))
        } else {
            deliveryFeeField
        }
        val minimumDeliveryField = branch.minimumDelivery
        val minimumDeliveryField2 = if (minimumDeliveryField.isEmpty()) {
            formatMoney(BigDecimal(BigInteger.ZERO))
        } else if (Util.convertToDouble(minimumDeliveryField) != null) {
            formatMoney(BigDecimal(minimumDeliveryField))
        } else {
            minimumDeliveryField
        }
        viewBinding.tvDeliveryInfo.text = StringBuffer(
            "${getString(R.string.delivery)} : $formattedDeliveryFeeValue  •  " +
                    "${getString(R.string.minimum)} $minimumDeliveryField2"
        )
        // Single-branch and collection screens never show the delivery fee line.
        if (viewModel.prefs.isSingleBranch || isCollection) {
            viewBinding.tvDeliveryInfo.setVisible(false)
        }
    }

    // center the selected tab in the tab strip
    private fun scrollMenuTabs(tabview: View) {
        val screenWidth = resources.displayMetrics.widthPixels
        // Example: screen 1080 px, tab left 900 px, width 200 px gives 900 - (540 - 100) = 460.
        // Both branches below scroll to scrollX + offset, which is scrollPos.
        val scrollPos = tabview.left - (screenWidth / 2 - tabview.width / 2)
        val offset = scrollPos - viewBinding.scrollViewTabs.scrollX
        if (offset > 0) viewBinding.scrollViewTabs.smoothScrollTo(viewBinding.scrollViewTabs.scrollX + Math.abs(offset),
            0
        ) else viewBinding.scrollViewTabs.smoothScrollTo(viewBinding.scrollViewTabs.scrollX - Math.abs(offset), 0)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentBranchMenuBinding {
        // Not attached here, because the fragment returns the root view itself.
        return FragmentBranchMenuBinding.inflate(inflater, container, false)
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one.
     */
    override fun bindViewBinding(view: View): FragmentBranchMenuBinding {
        return FragmentBranchMenuBinding.bind(view)
    }
}
