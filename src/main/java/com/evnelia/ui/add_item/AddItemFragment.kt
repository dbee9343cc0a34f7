/*
 * Shows one product, lets the user pick its options and quantity, and adds it to the shared basket
 * or replaces an existing basket line. initView reads the menu, basket, company and cart from
 * mainViewModel; initViewModel then either renders the product passed in the arguments (update
 * mode) or fetches it, and getItem draws it. getLinearChild builds the top-level option groups and
 * getLinearChild2 builds nested groups fetched through findOption, recording picks in two lists
 * and required-choice rules in optionGroupMessages. onAddToCart checks those rules, the store and
 * the branch status before addBasket writes the item and sends analytics.
 */
package com.evnelia.ui.add_item

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.ScrollView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs

import com.cloudinary.Transformation
import com.cloudinary.Url
import com.cloudinary.android.MediaManager
import com.cloudinary.android.ResponsiveUrl
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentAddItemBinding
import com.evnelia.databinding.FragmentAddItemOptionBinding
import com.evnelia.databinding.FragmentAddItemOptionItemBinding
import com.evnelia.extentions.addIfNotContains
import com.evnelia.extentions.findAndRemoveAll
import com.evnelia.extentions.fetchColor
import com.evnelia.extentions.fetchColorList
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.isNotZero
import com.evnelia.extentions.isZero
import com.evnelia.extentions.load
import com.evnelia.extentions.parents
import com.evnelia.extentions.removeFromParent
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.shortToast
import com.evnelia.extentions.showIfNotEmpty
import com.evnelia.extentions.showToast
import com.evnelia.models.Basket
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Menu
import com.evnelia.models.MultiDescription
import com.evnelia.models.MultiName
import com.evnelia.models.Option
import com.evnelia.models.OptionGroup
import com.evnelia.models.OrderItem
import com.evnelia.models.OrderItemOption
import com.evnelia.models.Product
import com.evnelia.models.ShoppingCart
import com.evnelia.utils.Fade
import com.evnelia.utils.Log
import com.evnelia.utils.Util
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.math.BigDecimal
import java.util.Calendar
import java.util.LinkedList

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Top-level picks live in arrOrderItemOptions and nested picks in arrOrderItemOptions2. optionUid
 * and messageId only ever increase, so every rendered option and group header gets a fresh number
 * for the life of the view.
 */
class AddItemFragment :
    BaseNavFragment<AddItemViewModel, FragmentAddItemBinding>() {

    /**
     * Supplies the product request and the per-option detail requests observed by initViewModel
     * and findOption.
     */
    override val viewModel: AddItemViewModel by viewModel()

    /**
     * attachToParent is false because the fragment framework adds the returned root to the
     * container itself.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentAddItemBinding {
        return FragmentAddItemBinding.inflate(inflater, container, false)
    }

    /**
     * Binds to a view that is already inflated rather than inflating a new one.
     */
    override fun bindViewBinding(view: View): FragmentAddItemBinding {
        return FragmentAddItemBinding.bind(view)
    }

    /**
     * Carries isUpdateBasket, orderItem, product, position, category and branch; update mode
     * depends on orderItem and position naming an existing basket line.
     */
    private val args: AddItemFragmentArgs by navArgs()

    /**
     * Its branchId is compared with the cart's branch to detect a store switch, and is written
     * into the cart by addBasket.
     */
    private var menu: Menu? = null

    /**
     * True while a product or option request is in flight; the add-to-cart button does nothing
     * until it clears.
     */
    private var isLoading = false

    private lateinit var basket: Basket

    private lateinit var activeColor: ColorStateList

    /**
     * Kept so a dialog that is still showing can be dismissed before a new one opens and when the
     * view is destroyed.
     */
    private var changeStoreDialog: AlertDialog? = null

    /**
     * Set only when getLinearChild finds option groups; onAddToCart shows the missing-choice
     * warning only when it is true.
     */
    private var hasOptions = false
    /**
     * One vertical container per top-level group, indexed like product.optionGroups; it holds the
     * nested groups of whichever option in that group was last fetched.
     */
    private var linears: Array<LinearLayout?> = arrayOfNulls(0)
    /**
     * In update mode it starts as the basket line being edited, so its saved options can be
     * matched while rows are built; addBasket fills and stores it.
     */
    private var orderItem: OrderItem = OrderItem()
    private var product: Product = Product()
    /**
     * The active colour at alpha 20 out of 255, used as the background of a selected row.
     */
    private var activeColorBg = 0
    /**
     * Top-level selections; each entry has its option and parentOptionGroup set and no
     * parentOption.
     */
    private val arrOrderItemOptions = ArrayList<OrderItemOption>()
    /**
     * Nested selections; each entry also has parentOption set, which lets a deselected top-level
     * option drop its nested picks by uid.
     */
    private val arrOrderItemOptions2 = ArrayList<OrderItemOption>()
    /**
     * One entry per rendered group, holding its minimum choice count; onAddToCart checks every
     * entry still in the list.
     */
    private val optionGroupMessages = ArrayList<OptionMessage>()
    private var quantity = 1
    /**
     * These tags store an option's uid and messageId on its radio button so a radio click handler
     * can read them from the sibling buttons.
     */
    private val tagOptionID = R.id.tag_option_id
    private val tagMessageID = R.id.tag_message_id
    /**
     * Starts at 1000 and is incremented for each rendered option, so the first option drawn gets
     * uid 1001; uids identify options for removal and set the final option order.
     */
    private var optionUid = 1000
    /**
     * Incremented once per rendered group and used both as the group's header view id and its
     * message id, so the first group gets 5001 for both.
     */
    private var messageId = 5000

    private lateinit var company: Company
    private lateinit var shoppingCart: ShoppingCart

    /**
     * company uses !!, so this throws if mainViewModel has no company yet; setBasket then shows
     * the current basket totals in the footer.
     */
    override fun initView() {
        super.initView()
        menu = mainViewModel.menu
        basket = mainViewModel.basket
        company = mainViewModel.company!!
        shoppingCart = mainViewModel.shoppingCart
        setBasket()
    }

    override fun initViewModel() {
        super.initViewModel()

        // Colours must be set here, before the product is rendered, because every row reads
        // activeColor and activeColorBg.
        activeColor =
            ColorStateList.valueOf(mainViewModel.config.activeColor)
        // withAlpha(20) keeps the RGB of the active colour, so selected rows get a faint tint of
        // the same hue.
        activeColorBg = activeColor.withAlpha(20).defaultColor

        viewModel.product.observe(owner) { result ->
            initViewModelObserver(result)
        }

        // Update mode renders args.product straight away instead of fetching it, so the restored
        // options can be matched against the saved orderItem options.
        if (args.isUpdateBasket) {
            viewBinding.tvTitle.text =
                getString(R.string.update_cart)
            viewBinding.tvBigButton.text =
                getString(R.string.update_cart)
            // quantity is taken from the saved line, falling back to 1 when no orderItem was
            // passed.
            orderItem = args.orderItem ?: orderItem
            quantity = args.orderItem?.quantity ?: 1
            viewBinding.etInstructions.setText(orderItem.instructions)
            getItem(args.product)
        } else {
            // With a null product id nothing is requested and the screen stays empty.
            args.product.id?.let {
                isLoading = true
                viewModel.getProduct(it)
            }
        }
    }

    /**
     * isLoading is cleared for every result; a result without data renders nothing, so a failed
     * fetch leaves the product area blank.
     */
    private fun initViewModelObserver(result: Resource<Product>) {
        isLoading = false
        result.data?.let {
            getItem(it)
        }
    }

    /**
     * Fetches the full detail of a tapped option so its nested groups can be drawn under the
     * top-level group at index. container is the tapped row, whose progress bar follows the
     * request state.
     */
    private fun findOption(
        parentOption: Option,
        parentOptionGroup: OptionGroup,
        index: Int,
        isRadio: Boolean,
        container: ViewGroup,
    ) {
        // parentOption.id uses !!, so an option without an id throws before any request is made.
        val option = viewModel.getOption(parentOption.id!!)

        // the observer removes itself once the request has finished
        var mObserver: Observer<Resource<Option>>? = null
        mObserver = Observer { result ->
            container.findViewById<ProgressBar>(R.id.progress_bar)?.setVisible(result.isLoading)
            // The add-to-cart button stays blocked while this option request is loading.
            isLoading = result.isLoading
            if (result.isSuccess || result.isError) {

                mObserver?.let {
                    option.removeObserver(it)
                }

                // For radio groups only the chosen option's nested groups may show, so the
                // container is emptied before anything else.
                if (isRadio) {
                    linears[index]?.removeAllViews()
                }

                // A response without data, or whose option has no groups, shows the error toast
                // and leaves the nested container as it was cleared above.
                result.data?.let { data ->
                    if (!data.optionGroups.isNullOrEmpty()) {
                        viewBinding.lnContainer2.removeAllViews()
                        // The fetched option takes the tapped option's messageId and uid, so
                        // nested messages point to the top-level group and nested picks can be
                        // removed by parent uid.
                        data.messageId = parentOption.messageId
                        data.uid = parentOption.uid
                        getLinearChild2(data, parentOptionGroup, index)
                    } else {
                        showToast(R.string.response_error)
                    }
                } ?: showToast(R.string.response_error)
            }
        }
        option.observe(this, mObserver)
    }

    /**
     * Draws the nested groups of parentOption into linears[index] with the same radio or checkbox
     * rules as getLinearChild, but records picks in arrOrderItemOptions2 with parentOption set.
     */
    private fun getLinearChild2(
        parentOption: Option,
        parentOptionGroup: OptionGroup,
        index: Int,
    ) {
        // Any nested groups drawn for a previous option of this group are removed first.
        linears[index]?.removeAllViews()
        // Both optionGroups and each group's options use !!, so a group with null options throws.
        val groups = parentOption.optionGroups!!
        for (i in 0 until groups.size) {
            val optionGroup: OptionGroup = groups.elementAt(i)
            val options: Collection<Option> = optionGroup.options!!

            val layoutBinding = FragmentAddItemOptionBinding.inflate(
                layoutInflater
            )
            // The header view id and the messageId passed below are the same number, which is how
            // onAddToCart finds the header of a group that is short of choices.
            layoutBinding.root.id = ++messageId

            val optionGroupName = getName(optionGroup)
            layoutBinding.adbTvTitleCard.text =
                String.format(
                    "%s %s",
                    getString(R.string.choose),
                    optionGroupName
                )

            val minChoice = optionGroup.minChoice
            val maxChoice = optionGroup.maxChoice
            var description = ""

            // The hint text follows the limits: min 1 and max 1 gives required, min 2 and max 2
            // gives select 2, min 1 and max 3 gives the min-max text, and min 0 gives optional
            // with the maximum.
            if (minChoice > 0) {
                description = if (minChoice == 1 && maxChoice == 1) {
                    getString(R.string.required)
                } else if (minChoice == maxChoice) {
                    getString(R.string.select_options, maxChoice)
                } else {
                    getString(R.string.min_max, minChoice, maxChoice)
                }
            } else {
                description = getString(R.string.optional_add_item, maxChoice)
            }
            layoutBinding.adbTvTitleDesc.text = description

            linears[index]?.addView(layoutBinding.root)
            // The message keeps parentOption.messageId as its parent, so deselecting that
            // top-level option removes the messages of these nested groups.
            addOptionGroupMessage(
                getString(
                    R.string.please_choose
                ) + " " + optionGroupName,
                minChoice,
                layoutBinding.root.id,
                messageId,
                parentOption.messageId
            )
            // Each group keeps its own lists of radio buttons and checkboxes, so the single-choice
            // and limit rules act on one group at a time.
            val checkboxes = LinkedList<RadioButton>()
            val checkboxes2 = LinkedList<CheckBox>()

            for (j in 0 until options.size) {
                val option: Option = options.elementAt(j)
                // Each option gets a fresh uid every time it is drawn, so an option fetched twice
                // is tracked under its newer uid.
                option.uid = ++optionUid
                option.messageId = messageId

                val binding = FragmentAddItemOptionItemBinding.inflate(
                    layoutInflater
                )
                // The row id and radio id equal the index in the group, which the radio click
                // handler compares to tell the tapped button from its siblings.
                binding.root.id = j
                linears[index]?.addView(binding.root)
                val paramsSeparator = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
                )
                // setMargins takes pixels, so the separator is inset by 16 pixels on each side
                // regardless of screen density.
                paramsSeparator.setMargins(16, 0, 16, 0)
                val separator =
                    View(activity)
                separator.layoutParams = paramsSeparator
                separator.setBackgroundColor(fetchColor(R.color.lineDivider))
                linears[index]?.addView(
                    separator
                )

                val optionName = getName(option)
                binding.tvName.text = optionName

                val optionRadio = binding.radio
                val optionCheckBox = binding.check
                val optionPrice = binding.tvPrice

                // Options priced at zero keep the price view as inflated.
                if (option.price.isNotZero()) {
                    optionPrice.text = formatMoney(option.price)
                }

                // a group with exactly one choice is shown as radio buttons
                if (option.active && !option.archive) {
                    // Here the active and archive checks are made per option, whereas
                    // getLinearChild checks them on the group.
                    if (minChoice == 1) {
                        if (maxChoice == 1) {
                            optionCheckBox.setVisible(false)
                            optionRadio.id = j
                            checkboxes.add(optionRadio)

                            // When editing a basket line, an option is restored as chosen only if
                            // its id, its parent option id and its group id all match a saved
                            // option.
                            if (args.isUpdateBasket) {
                                orderItem.orderItemOptions?.forEach {
                                    if (option.id == it.option?.id
                                        && it.parentOption?.id == parentOption.id
                                        && optionGroup.id == it.option?.optionGroupId
                                    ) {
                                        val orderItemOption =
                                            OrderItemOption()
                                        orderItemOption.option = option
                                        orderItemOption.parentOption = parentOption
                                        orderItemOption.parentOptionGroup = parentOptionGroup
                                        optionRadio.isChecked = true
                                        optionRadio.buttonTintList = if (optionRadio.isChecked) {
                                            activeColor
                                        } else {
                                            fetchColorList(R.color.grey)
                                        }
                                        optionRadio.parents(2)?.setBackgroundColor(
                                            if (optionRadio.isChecked) activeColorBg
                                            else fetchColor(R.color.white)
                                        )
                                        // addIfNotContains keeps a repeated match from adding the
                                        // same selection twice.
                                        arrOrderItemOptions2.addIfNotContains(orderItemOption)
                                    }
                                }
                            }

                            // Tapping anywhere on the row acts like tapping the radio button.
                            binding.root.setOnClickListener {
                                optionRadio.performClick()
                            }

                            // Selecting one radio unchecks the others and removes every other
                            // option of the group from the nested picks by uid, then adds this one
                            // and clears the group's required-choice message.
                            optionRadio.setOnClickListener {
                                val orderItemOption =
                                    OrderItemOption()
                                orderItemOption.option = option
                                orderItemOption.parentOption = parentOption
                                orderItemOption.parentOptionGroup = parentOptionGroup
                                checkboxes.forEach {
                                    if (it.id != optionRadio.id) {
                                        it.isChecked = false
                                        options.filter { opt -> opt.uid != option.uid }
                                            .forEach { filterOption ->
                                                arrOrderItemOptions2.removeAll {
                                                    it.option?.uid == filterOption.uid
                                                }
                                            }
                                    } else {
                                        it.isChecked = true
                                        arrOrderItemOptions2.addIfNotContains(orderItemOption)
                                        removeOptionGroupMessageByMessageId(option.messageId)
                                    }
                                    it.buttonTintList = if (it.isChecked) {
                                        activeColor
                                    } else {
                                        fetchColorList(R.color.grey)
                                    }
                                    it.parents(2)?.setBackgroundColor(
                                        if (it.isChecked) activeColorBg
                                        else fetchColor(R.color.white)
                                    )
                                }
                                // The button text is refreshed so its price includes the changed
                                // choice.
                                setPriceTotal()
                            }
                            // Skips the checkbox setup below, which would otherwise also attach to
                            // this single-choice row.
                            continue
                        }
                    }
                }

                // Every active option not handled as a radio above is shown as a checkbox;
                // inactive or archived options fall through to the sold-out row.
                if (option.active && !option.archive) {
                    optionRadio.setVisible(
                        false
                    )
                    optionCheckBox.id = j
                    checkboxes2.add(optionCheckBox)

                    if (args.isUpdateBasket) {
                        orderItem.orderItemOptions?.forEach {
                            if (option.id == it.option?.id
                                && it.parentOption?.id == parentOption.id
                                && optionGroup.id == it.option?.optionGroupId
                            ) {
                                val orderItemOption =
                                    OrderItemOption()
                                orderItemOption.option = option
                                orderItemOption.parentOption = parentOption
                                orderItemOption.parentOptionGroup = parentOptionGroup
                                optionCheckBox.isChecked = true
                                optionCheckBox.buttonTintList = activeColor
                                optionCheckBox.parents(2)?.setBackgroundColor(activeColorBg)
                                arrOrderItemOptions2.addIfNotContains(orderItemOption)
                            }
                        }
                    }

                    binding.root.setOnClickListener {
                        optionCheckBox.performClick()
                    }

                    // Checking adds a nested pick and unchecking removes picks matching both this
                    // option's uid and its parent's uid; the group's limit is then applied with a
                    // fade.
                    optionCheckBox.setOnClickListener {
                        val orderItemOption =
                            OrderItemOption()
                        orderItemOption.option = option
                        orderItemOption.parentOption = parentOption
                        orderItemOption.parentOptionGroup = parentOptionGroup

                        if (optionCheckBox.isChecked) {
                            optionCheckBox.buttonTintList = activeColor
                            optionCheckBox.parents(2)?.setBackgroundColor(activeColorBg)
                            arrOrderItemOptions2.addIfNotContains(orderItemOption)
                        } else {
                            optionCheckBox.buttonTintList = fetchColorList(R.color.grey)
                            optionCheckBox.parents(2)
                                ?.setBackgroundColor(fetchColor(R.color.white))
                            arrOrderItemOptions2.findAndRemoveAll {
                                it.option?.uid == option.uid && it.parentOption?.uid == parentOption.uid
                            }
                        }
                        Log.d(arrOrderItemOptions2.size.toString())

                        setCheckBoxStates(checkboxes2, maxChoice, true)
                        setPriceTotal()
                    }

                    // In update mode the limit is applied as each row is restored, without
                    // animation, so excess rows start out disabled.
                    if (args.isUpdateBasket) {
                        setCheckBoxStates(checkboxes2, maxChoice, false)
                        setPriceTotal()
                    }

                } else {
                    // Unavailable options show the sold label at half opacity and get no click
                    // listener, so they cannot be chosen.
                    optionCheckBox.setVisible(
                        false
                    )
                    optionRadio.setVisible(
                        false
                    )
                    optionPrice.setVisible(
                        false
                    )
                    binding.tvSold.setVisible(
                        true
                    )
                    binding.root.alpha = 0.5f
                }
            }
        }
    }

    /**
     * Stores the product, loads its picture and text, builds the option groups and sets the button
     * price; in update mode this also restores the saved choices.
     */
    private fun getItem(product: Product) {
        this.product = product

        if (!product.productPhotoUrl.isNullOrBlank()) {
            // The image is requested 792 wide through Util.cloudinaryUrl; the picture area becomes
            // visible only after Picasso reports a successful load.
            val imgSize = 792
            val url = Util.cloudinaryUrl(product.productPhotoUrl, imgSize)
            viewBinding.ivPicture.load(url, object : Callback {
                override fun onSuccess() {
                    viewBinding.layoutPicture.setVisible(true)
                }

                override fun onError(e: Exception?) {
                    viewBinding.layoutPicture.setVisible(false)
                }
            })
        } else {
            viewBinding.layoutPicture.setVisible(
                false
            )
        }
        val productName = getName(product)
        val productDescription = getDescription(product)
        viewBinding.tvName.text = productName
        viewBinding.tvDescription.text = productDescription
        // showIfNotEmpty controls whether the description row shows at all.
        viewBinding.tvDescription.showIfNotEmpty()
        viewBinding.tvQuantity.text = quantity.toString()

        // A product with groups and zero price and one with a non-zero price both build the
        // groups; an empty group list hides both containers. A null group list reaches the last
        // branch, where getLinearChild returns at once and hasOptions stays false, so no choice is
        // enforced.
        when {
            (!product.optionGroups.isNullOrEmpty() && product.price.isZero()) -> {
                viewBinding.lnContainer.setVisible(true)
                getLinearChild(product)
            }
            (product.optionGroups?.isEmpty() == true) -> {
                viewBinding.lnContainer.setVisible(
                    false
                )
                viewBinding.lnContainer2.setVisible(
                    false
                )
            }
            else -> {
                viewBinding.lnContainer.setVisible(true)
                viewBinding.lnContainer2.setVisible(
                    false
                )
                getLinearChild(product)
            }
        }
        // Called after the rows are built so the price already counts restored options in update
        // mode.
        setPriceTotal()
    }

    /**
     * Clears the top-level picks and allocates one nested container per group, then draws each
     * group's header and option rows straight into lnContainer.
     */
    private fun getLinearChild(product: Product) {
        arrOrderItemOptions.clear()
        val groups = product.optionGroups ?: return
        linears = arrayOfNulls(groups.size)
        hasOptions = true

        for (i in 0 until groups.size) {
            val optionGroup: OptionGroup = groups.elementAt(i)
            // options uses !!, so a group with null options throws here.
            val options: Collection<Option> = optionGroup.options!!
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            linears[i] = LinearLayout(requireContext())
            linears[i]?.orientation = LinearLayout.VERTICAL
            linears[i]?.layoutParams = params

            val layoutBinding = FragmentAddItemOptionBinding.inflate(
                layoutInflater
            )
            layoutBinding.root.id = ++messageId

            val optionGroupName = getName(optionGroup)

            layoutBinding.adbTvTitleCard.text =
                String.format(
                    "%s %s",
                    getString(R.string.choose),
                    optionGroupName
                )

            val minChoice = optionGroup.minChoice
            val maxChoice = optionGroup.maxChoice
            var description = ""

            if (minChoice > 0) {
                description = if (minChoice == 1 && maxChoice == 1) {
                    getString(R.string.required)
                } else if (minChoice == maxChoice) {
                    getString(R.string.select_options, maxChoice)
                } else {
                    getString(R.string.min_max, minChoice, maxChoice)
                }
            } else {
                description = getString(R.string.optional_add_item, maxChoice)
            }

            layoutBinding.adbTvTitleDesc.text = description
            // Top-level messages use -1 as the parent, which no group message id from the counter
            // can equal, so removal by parent never drops them.
            addOptionGroupMessage(
                getString(R.string.please_choose) + " " + optionGroupName,
                minChoice,
                layoutBinding.root.id,
                messageId,
                -1
            )

            viewBinding.lnContainer.addView(
                layoutBinding.root
            )
            val checkboxes = LinkedList<RadioButton>()
            val checkboxes2 = LinkedList<CheckBox>()

            for (j in 0 until options.size) {
                val option: Option = options.elementAt(j)
                option.uid = ++optionUid
                option.messageId = messageId
                val binding =
                    FragmentAddItemOptionItemBinding.inflate(
                        layoutInflater
                    )
                binding.root.id = j
                val paramsSeparator = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
                )

                // Unlike nested rows, top-level separators span the full width.
                paramsSeparator.setMargins(0, 0, 0, 0)
                val separator =
                    View(requireContext())
                separator.layoutParams = paramsSeparator
                separator.setBackgroundColor(
                    fetchColor(R.color.lineDivider)
                )

                viewBinding.lnContainer.addView(
                    binding.root
                )
                viewBinding.lnContainer.addView(
                    separator
                )
                // the sub option container always follows the last option of its group
                linears[i].removeFromParent()
                viewBinding.lnContainer.addView(
                    linears[i]
                )

                val optionName = getName(option)
                binding.tvName.text = optionName
                val optionRadio = binding.radio
                val optionCheckBox = binding.check
                val optionPrice = binding.tvPrice

                if (option.price.isNotZero()) {
                    optionPrice.text = formatMoney(option.price)
                }

                // A single-choice group is drawn as radios only while the group itself is active
                // and not archived; other active groups use checkboxes.
                if (optionGroup.active && !optionGroup.archive && minChoice == 1 && maxChoice == 1) {
                    optionCheckBox.setVisible(false)
                    optionRadio.id = j
                    // The uid and messageId tags let the click handler of another radio in this
                    // group find what to remove when this one is unchecked.
                    optionRadio.setTag(tagOptionID, option.uid)
                    optionRadio.setTag(
                        tagMessageID,
                        option.messageId
                    )
                    checkboxes.add(optionRadio)

                    // A restored radio is marked chosen and made unclickable along with its row,
                    // and if the option has nested groups they are fetched so their saved picks
                    // can be restored by getLinearChild2.
                    if (args.isUpdateBasket) {
                        orderItem.orderItemOptions?.forEach {
                            if (option.id == it.option?.id
                                && option.optionGroupId == it.option?.optionGroupId
                                && optionGroup.id == it.option?.optionGroupId
                            ) {
                                val orderItemOption =
                                    OrderItemOption()
                                orderItemOption.option = option
                                orderItemOption.parentOptionGroup = optionGroup
                                optionRadio.isChecked = true
                                optionRadio.isClickable = !optionRadio.isChecked
                                optionRadio.buttonTintList = activeColor
                                optionRadio.parents(2)?.setBackgroundColor(
                                    activeColorBg
                                )
                                optionRadio.parents(3)?.let { radio ->
                                    radio.isEnabled = !optionRadio.isChecked
                                    radio.isClickable = !optionRadio.isChecked
                                }
                                arrOrderItemOptions.addIfNotContains(
                                    orderItemOption
                                )
                                if (option.hasOptionGroups) {
                                    findOption(option, optionGroup, i, true, binding.root)
                                }

                            }
                        }
                    }

                    // Tapping the row forwards the tap to the radio button.
                    binding.root.setOnClickListener {
                        optionRadio.performClick()
                    }

                    // Visits every radio in the group: the tapped one is checked and added, while
                    // each other one is unchecked, loses its top-level pick, the nested picks
                    // whose parent uid matches it and the messages of nested groups under this
                    // group.
                    optionRadio.setOnClickListener {
                        checkboxes.forEach {
                            val orderItemOption =
                                OrderItemOption()
                            orderItemOption.option = option
                            orderItemOption.parentOptionGroup = optionGroup

                            if (it.id == optionRadio.id) {
                                it.isChecked = true
                                arrOrderItemOptions.addIfNotContains(
                                    orderItemOption
                                )
                                removeOptionGroupMessageByMessageId(option.messageId)
                            } else {
                                it.isChecked = false
                                val optionTag = it.getTag(tagOptionID) as Int
                                removeOptionGroupMessageByParentMessageId(
                                    it.getTag(tagMessageID) as Int
                                )
                                arrOrderItemOptions2.findAndRemoveAll { arr ->
                                    arr.parentOption?.uid == optionTag
                                }
                                arrOrderItemOptions.findAndRemoveAll { arr ->
                                    arr.option?.uid == optionTag
                                }
                            }
                            it.buttonTintList = if (it.isChecked) {
                                activeColor
                            } else {
                                fetchColorList(R.color.grey)
                            }
                            // A checked radio is made unclickable, so tapping the chosen option
                            // again does not refetch its nested groups.
                            it.isClickable = !it.isChecked
                            it.parents(3)?.let { radio ->
                                radio.isEnabled = !it.isChecked
                                radio.isClickable = !it.isChecked
                            }
                            it.parents(2)?.setBackgroundColor(
                                if (it.isChecked) activeColorBg
                                else fetchColor(R.color.white)
                            )
                        }
                        // A choice with nested groups fetches them; one without them clears
                        // whatever a previous choice had drawn under this group.
                        if (option.hasOptionGroups) {
                            findOption(option, optionGroup, i, true, binding.root)
                        } else {
                            linears[i]?.removeAllViews()
                        }
                        setPriceTotal()
                    }
                } else if (optionGroup.active && !optionGroup.archive) {
                    optionRadio.setVisible(
                        false
                    )
                    optionCheckBox.id = j
                    checkboxes2.add(optionCheckBox)

                    // Restored checkboxes follow the same id and group match as restored radios,
                    // and fetch their nested groups when they have them.
                    if (args.isUpdateBasket) {
                        orderItem.orderItemOptions?.forEach {
                            if (option.id == it.option?.id
                                && option.optionGroupId == it.option?.optionGroupId
                                && optionGroup.id == it.option?.optionGroupId
                            ) {
                                val orderItemOption =
                                    OrderItemOption()
                                orderItemOption.option = option
                                orderItemOption.parentOptionGroup = optionGroup
                                optionCheckBox.isChecked = true
                                optionCheckBox.buttonTintList = activeColor
                                binding.root.setBackgroundColor(activeColorBg)
                                arrOrderItemOptions.addIfNotContains(
                                    orderItemOption
                                )
                                if (option.hasOptionGroups) {
                                    findOption(option, optionGroup, i, false, binding.root)
                                }
                            }
                        }
                    }

                    binding.root.setOnClickListener {
                        optionCheckBox.performClick()
                    }

                    // Checking adds the top-level pick; unchecking removes it and also drops every
                    // nested pick whose parent uid is this option's uid.
                    optionCheckBox.setOnClickListener {
                        val orderItemOption =
                            OrderItemOption()
                        orderItemOption.option = option
                        orderItemOption.parentOptionGroup = optionGroup

                        if (optionCheckBox.isChecked) {
                            optionCheckBox.buttonTintList = activeColor
                            binding.root.setBackgroundColor(activeColorBg)
                            Log.d(
                                "add0 -arr: ${arrOrderItemOptions.size} -arr2: ${arrOrderItemOptions2.size}",
                                "qwerty"
                            )
                            arrOrderItemOptions.addIfNotContains(orderItemOption)
                            Log.d(
                                "add1 -arr: ${arrOrderItemOptions.size} -arr2: ${arrOrderItemOptions2.size}",
                                "qwerty"
                            )
                        } else {
                            optionCheckBox.buttonTintList = fetchColorList(R.color.grey)
                            binding.root.setBackgroundColor(fetchColor(R.color.white))
                            arrOrderItemOptions.remove(orderItemOption)
                            Log.d(
                                "rem0 -arr: ${arrOrderItemOptions.size} -arr2: ${arrOrderItemOptions2.size}",
                                "qwerty"
                            )
                            arrOrderItemOptions2.findAndRemoveAll {
                                it.parentOption?.uid == orderItemOption.option?.uid
                            }
                            Log.d(
                                "rem1 -arr: ${arrOrderItemOptions.size} -arr2: ${arrOrderItemOptions2.size}",
                                "qwerty"
                            )
                        }

                        if (option.hasOptionGroups) {
                            findOption(option, optionGroup, i, false, binding.root)
                        } else {
                            linears[i]?.removeAllViews()
                        }
                        setCheckBoxStates(checkboxes2, maxChoice, true)
                        setPriceTotal()
                    }

                    // In update mode the group's limit is applied as restored rows are added,
                    // without the fade.
                    if (args.isUpdateBasket) {
                        setCheckBoxStates(checkboxes2, maxChoice, false)
                        setPriceTotal()
                    }


                } else {
                    optionCheckBox.setVisible(
                        false
                    )
                    optionRadio.setVisible(
                        false
                    )
                    optionPrice.setVisible(
                        false
                    )
                    binding.tvSold.setVisible(
                        true
                    )
                    binding.root.alpha = 0.5f
                }
            }
        }
    }

    /**
     * Adds a required-choice message for a group unless one with the same messageId already
     * exists; newlines in the text become spaces so the toast reads on one line.
     */
    private fun addOptionGroupMessage(
        msg: String,
        min: Int,
        headerId: Int,
        messageId: Int,
        parentMessageId: Int
    ) {
        val elements = optionGroupMessages.filter {
            it.messageId == messageId
        }
        if (elements.isEmpty()) {
            val optionMessage = OptionMessage(
                msg.replace("\n", " ", true),
                min,
                headerId,
                messageId,
                parentMessageId
            )
            optionGroupMessages.add(
                optionMessage
            )
            logOptionGroupMessages(optionMessage, "+++")
        }

        logOptionGroupMessages()
    }

    /**
     * Drops the messages of every nested group drawn under a top-level group, identified by that
     * group's messageId.
     */
    private fun removeOptionGroupMessageByParentMessageId(id: Int) {
        optionGroupMessages.findAndRemoveAll { it.parentMessageId == id }
        logOptionGroupMessages()
    }

    /**
     * Drops a group's message once a radio in it is chosen; checkbox groups keep theirs and are
     * counted in onAddToCart instead.
     */
    private fun removeOptionGroupMessageByMessageId(id: Int) {
        optionGroupMessages.findAndRemoveAll { it.messageId == id }
        logOptionGroupMessages()
    }

    /**
     * With an option message given it logs that one entry with the action prefix; otherwise it
     * logs the whole list or a line saying it is empty.
     */
    private fun logOptionGroupMessages(om: OptionMessage? = null, action: String = "  >") {
        if (om != null) {
            Timber.d(
                "%s messageId: %s parentMessageId: %s min: %s ---msg: %s",
                action,
                om.messageId,
                om.parentMessageId,
                om.min,
                om.message
            )
        } else if (optionGroupMessages.isEmpty()) {
            Timber.d("    no message")
        } else {
            optionGroupMessages.forEach {
                Timber.d(
                    "%s messageId: %s parentMessageId: %s min: %s ---msg: %s",
                    action,
                    it.messageId,
                    it.parentMessageId,
                    it.min,
                    it.message
                )
            }
        }
    }

    /**
     * When the checked count reaches max only the checked boxes stay enabled; for example with max
     * 2 and three boxes, checking two disables the third. The row three levels up is made
     * unclickable and faded to 0.4, animated over 150 ms when fade is true.
     */
    private fun setCheckBoxStates(
        checkboxes: Collection<CheckBox>,
        max: Int,
        fade: Boolean,
    ) {
        val count = checkboxes.count { it.isChecked }
        checkboxes.forEach {
            it.isEnabled = if (count >= max) {
                it.isChecked
            } else {
                true
            }
            it.parents(3)?.let { parent ->
                parent.isClickable = it.isEnabled
                parent.isEnabled = it.isEnabled

                if (!fade) {
                    parent.alpha = if (it.isEnabled) 1f else 0.4f
                } else {
                    Fade.to(
                        parent,
                        if (it.isEnabled) 1f else 0.4f,
                        150L
                    )
                }
            }
        }
    }

    /**
     * The suffix appears only for a non-zero total, so a free item shows just the add or update
     * label.
     */
    private fun setPriceTotal() {
        val price = totalPrice()
        val priceText = if (price.isNotZero()) {
            " " + getString(
                R.string.add_update_cart_price,
                formatMoney(price),
            )
        } else {
            ""
        }

        viewBinding.tvBigButton.text = if (args.isUpdateBasket) {
            getString(
                R.string.update_cart
            ) + priceText
        } else {
            getString(
                R.string.add_to_cart
            ) + priceText
        }
    }

    /**
     * Builds a throwaway OrderItem from the product, quantity and current picks and returns its
     * purchaseSubTotal, leaving the orderItem field unchanged; top-level entries without an option
     * are left out.
     */
    private fun totalPrice(): BigDecimal {
        val item = OrderItem()
        item.product = product
        item.quantity = quantity
        val list = ArrayList<OrderItemOption>()
        list.addAll(arrOrderItemOptions.filter {
            it.option != null
        })
        list.addAll(arrOrderItemOptions2)
        item.orderItemOptions = ArrayList(list)
        return item.purchaseSubTotal
    }

    /**
     * A missing name becomes an empty string, so headers and rows never show null.
     */
    private fun getName(multiName: MultiName): String {
        return multiName.name ?: ""
    }

    private fun getDescription(multiDescription: MultiDescription): String? {
        return multiDescription.description
    }

    /**
     * The count is the sum of line quantities, so lines of 2 and 3 show 5, not 2.
     */
    private fun setBasket() {
        var itemCount = 0
        basket.items.forEach {
            itemCount += it.quantity
        }

        viewBinding.tvItemCount.text = itemCount.toString()
        viewBinding.tvBasket.text =
            formatMoney(basket.value)
    }

    override fun initListeners() {
        super.initListeners()

        viewBinding.ivBack.setOnClickListener { navigateUp() }

        // Quantity has no upper bound here, while minus stops at 1.
        viewBinding.ivPlus.setOnClickListener {
            quantity++
            viewBinding.tvQuantity.text = quantity.toString()
            setPriceTotal()
        }

        viewBinding.ivMinus.setOnClickListener {
            if (quantity > 1) {
                quantity--
                viewBinding.tvQuantity.text = quantity.toString()
                setPriceTotal()
            }
        }

        viewBinding.layoutBasket.setOnClickListener {
            navigate(AddItemFragmentDirections.actionToBasketFragment())
        }

        // Taps are ignored while a product or option request is loading, so validation never runs
        // against rows still being built.
        viewBinding.btnAddToCart.setOnClickListener {
            if (!isLoading) {
                onAddToCart()
            }
        }

        // Closing the preview restores the normal status bar colour and clears the large image.
        viewBinding.ivBackFullImage.setOnClickListener {
            activity?.window?.statusBarColor = fetchColor(
                R.color.background
            )
            viewBinding.rlFullImage.setVisible(
                false
            )
            viewBinding.imgPreviewFull.setImageResource(
                0
            )
        }
        // Opening the preview darkens the status bar and shows a spinner that the Picasso callback
        // hides on success or error.
        viewBinding.imgPreviewPart.setOnClickListener {
            activity?.window?.statusBarColor = fetchColor(
                R.color.black
            )
            viewBinding.progress.show()
            viewBinding.rlFullImage.setVisible(true)
            val callback: ResponsiveUrl.Callback =
                object : ResponsiveUrl.Callback {
                    override fun onUrlReady(url: Url) {
                        val link = url.generate()
                        Picasso.get().load(link)
                            .fit()
                            .centerInside()
                            .into(
                                viewBinding.imgPreviewFull,
                                object : Callback {
                                    override fun onSuccess() {
                                        viewBinding.progress.hide()
                                    }

                                    override fun onError(e: Exception?) {
                                        viewBinding.progress.hide()
                                    }
                                }
                            )
                    }
                }
            // The last path segment of the photo URL is used as the Cloudinary public id, so a URL
            // ending in folder/photo.jpg becomes photo.jpg.
            product.productPhotoUrl?.split("/")?.lastOrNull()
                ?.let {
                    val defaultTransformation: Transformation<*>? =
                        Transformation<Transformation<*>>()
                            .background("black")
                            ?.quality("auto")
                            ?.fetchFormat("auto")
                    val urlNormal = MediaManager.get()
                        .url().secure(true)
                        .transformation(defaultTransformation)
                        .publicId(it)
                    // The responsive URL is generated for the size of imgPreviewFull and handed to
                    // the callback above.
                    MediaManager.get()
                        .responsiveUrl(true, true, "pad", "center")
                        .generate(urlNormal, viewBinding.imgPreviewFull, callback)
                }
        }
    }

    /**
     * For each required-choice message it counts picks in both lists whose option messageId
     * matches, and keeps the short group whose header sits highest. For example, a group at y 300
     * with 0 of 1 chosen wins over one at y 800 with 1 of 2.
     */
    private fun onAddToCart() {
        hideKeyboard()

        // find the topmost option group whose minimum choice is not met
        var smallestY = Int.MAX_VALUE
        var errMsg = ""
        var errView: View? = null
        optionGroupMessages.forEach {
            var count = 0
            arrOrderItemOptions.forEach { orderItemOption ->
                orderItemOption.option?.let { option ->
                    Timber.d("%s messageId: %s msg: %s %s", "Opt1", option.uid, option.name, "")
                    if (option.messageId == it.messageId) {
                        count += 1
                    }
                }
            }
            arrOrderItemOptions2.forEach { orderItemOption ->
                orderItemOption.option?.let { option ->
                    Timber.d(
                        "%s messageId: %s msg: %s %s",
                        "Opt2",
                        option.uid,
                        option.name,
                        orderItemOption.parentOption?.uid
                    )
                    if (option.messageId == it.messageId) {
                        count += 1
                    }
                }
            }
            if (count < it.min) {
                Timber.d("%s messageId: %s msg: %s %s", "Message", it.messageId, it.message, "")
                // Nested group headers sit inside the containers in lnContainer, so a search from
                // lnContainer finds them too.
                val view = viewBinding.lnContainer.findViewById<View>(
                    it.headerId
                )
                view?.let { headerView ->
                    val y = getScrollViewChildTop(headerView)
                    if (y < smallestY) {
                        smallestY = y
                        errMsg = it.message
                        errView = headerView
                    }
                }
            }
        }

        // When a choice is missing the screen scrolls to that group and shows its message;
        // otherwise the store and branch checks run.
        if (hasOptions && errView != null) {
            scrollAndWarn(errView)
            shortToast(errMsg)
        } else {
            // A store change is asked for only when the cart holds a branch id other than -1, it
            // differs from the menu's branch and mBranchId, which holds the cart item count, is
            // not zero.
            val shoppingBranchId = shoppingCart.branchId

            val mBranchId = shoppingCart.itemCount

            if (company.companyType == "GROCERYPORTAL") {
                if (shoppingBranchId != -1 && shoppingBranchId != menu?.branchId && mBranchId != 0) {
                    showDialogChangeStore()
                } else {
                    val deliveryBranch = basket.branch!!
                    checkBranchOpen(deliveryBranch)
                }
            } else {
                if (shoppingBranchId != -1 && shoppingBranchId != menu?.branchId && mBranchId != 0) {
                    showDialogChangeStore()
                } else {
                    val deliveryBranch = basket.branch!!
                    checkBranchOpen(deliveryBranch)
                }
            }
        }
    }

    /**
     * Fills orderItem from the current screen with a new random id, then appends it or replaces
     * the line at args.position, so the edited line keeps its place in the basket.
     */
    private fun addBasket() {
        orderItem.orderItemId = Util.generateRandomString()
        orderItem.product = product
        orderItem.forWho = ""
        orderItem.instructions = viewBinding.etInstructions.text.toString()
        orderItem.quantity = quantity
        // createOrderItemOptions sets each pick's quantity and subtotal before they are stored.
        orderItem.orderItemOptions = createOrderItemOptions(orderItem)

        if (!args.isUpdateBasket) {
            mainViewModel.basket.addItem(orderItem)
        } else {
            mainViewModel.basket.items[args.position] = orderItem
        }

        // The cart and the customer order take the menu's branch, so later items are checked
        // against it.
        menu?.branchId?.let {
            mainViewModel.shoppingCart.branchId = it
            mainViewModel.basket.customerOrder?.branchId = it
        }

        // The cart items are set to the basket's list after the change, keeping the two in step.
        mainViewModel.shoppingCart.items = mainViewModel.basket.items
        navigateUp()
        logEvent()

        if (mainViewModel.clevertapDefaultInstance != null) {
            pushEvent()
        }

        if (Util.sendDataTagsOneSignal(mainViewModel.prefs.customer)) {
            sendTagsOneSignal()
        }
    }

    private fun logEvent() {
    }

    /**
     * Sends OneSignal tags with the add time in epoch seconds, the product name and, when present,
     * the 792-wide image URL; JSONObject.put can throw, which is caught and printed.
     */
    private fun sendTagsOneSignal() {
        try {
            val jsonParam = JSONObject()

            jsonParam.put(
                "add_to_cart",
                Calendar.getInstance().timeInMillis / 1000
            )
            jsonParam.put("product_name", product.name)
            if (!product.productPhotoUrl.isNullOrBlank()) {
                jsonParam.put(
                    "product_image",
                    Util.cloudinaryUrl(
                        product.productPhotoUrl,
                        792
                    )
                )
            }

            OneSignal.sendTags(jsonParam)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logAddToCartEvent(
        contentData: String,
        contentId: String,
        contentType: String,
        currency: String,
        price: Double,
    ) {
        if (FacebookSdk.isInitialized()) {
            val logger = AppEventsLogger.newLogger(requireActivity())
            val params = Bundle()
            params.putString("fb_content", contentData)
            params.putString("fb_content_id", contentId)
            params.putString(
                "fb_content_type",
                contentType
            )
            params.putString("fb_currency", currency)
            logger.logEvent(
                "fb_mobile_add_to_cart",
                price,
                params
            )
        }
    }

    private fun logAddToCartFirebaseEvent(
        contentData: String,
        contentId: String,
        contentType: String,
        currency: String,
        price: Double,
    ) {
        val params = Bundle()
        params.putString("content", contentData)
        params.putString("content_id", contentId)
        params.putString("content_type", contentType)
        params.putString("currency", currency)
        params.putDouble("price", price)
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "add_to_cart",
            params
        )
    }

    /**
     * Returns early without a category; otherwise it sends a product-added event whose price is
     * orderItem.purchaseSubTotal, which addBasket sets before this runs.
     */
    private fun pushEvent() {
        val category = args.category ?: return
        try {
            val pushEvent: HashMap<String, Any?> = HashMap()
            pushEvent["Customisation_Available"] = product.hasOptionGroups
            pushEvent["Category_Rank"] = category.position
            pushEvent["Product_Rank"] = product.position

            // Fields that may be null are added only when present, while the store and country
            // fields are put in even when null.
            if (category.name != null) {
                pushEvent["Category_Name"] = category.name
            }
            if (product.id != null) {
                pushEvent["Product_ID"] = product.id
            }
            if (product.productPhotoUrl != null) {
                pushEvent["Image_Displayed"] = product.productPhotoUrl
            }

            pushEvent["Price"] = orderItem.purchaseSubTotal

            if (product.description != null) {
                pushEvent["Description_Displayed"] = product.description
            }
            if (product.name != null) {
                pushEvent["Product_Name"] = product.name
            }

            pushEvent["Store_ID"] = mainViewModel.branch?.id
            pushEvent["Store_Name"] = mainViewModel.branch?.name
            pushEvent["Device_Type"] = "ANDROID_ORDERING"
            pushEvent["Country_ID"] = company.companyLocale?.country
            pushEvent["Company_ID"] = company.id

            Util.trackEvent(
                mainViewModel.clevertapDefaultInstance,
                "PRODUCT_ADDED",
                pushEvent
            )
        } catch (e: Exception) {
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside; OK clears the cart, switches
     * mainViewModel to args.branch and then checks whether the basket branch is open.
     */
    private fun showDialogChangeStore() {
        changeStoreDialog?.dismiss()
        changeStoreDialog = AlertDialog.Builder(
            requireContext()
        )
            .setMessage(R.string.change_store)
            .setCancelable(false)
            .setPositiveButton(
                R.string.alert_ok
            ) { _: DialogInterface?, _: Int ->
                mainViewModel.clearShoppingCart()
                mainViewModel.branch = args.branch
                mainViewModel.shoppingCart.items.clear()
                mainViewModel.shoppingCart.branchId = args.branch?.id
                if ("sampleshopone" != "sampleshoptwo") {
                    val deliveryBranch = basket.branch!!
                    checkBranchOpen(deliveryBranch)
                } else {
                    addBasket()
                }
            }
            .setNegativeButton(
                R.string.alert_cancel
            ) { _: DialogInterface?, _: Int -> }.create()
        changeStoreDialog?.show()
    }

    /**
     * Open and pre-order branches both accept the item; a closed branch and any other status each
     * show their own toast and add nothing.
     */
    private fun checkBranchOpen(branch: Branch) {
        val isOpen = Util.checkBranchStatus(branch, "OPEN")
        val isPreOrder = Util.checkBranchStatus(branch, "PREORDER")
        val isClosed = Util.checkBranchStatus(branch, "CLOSE")
        if (isOpen || isPreOrder) {
            addBasket()
        } else if (isClosed) {
            shortToast(R.string.location_is_closed)
        } else {
            shortToast(R.string.location_is_offline)
        }
    }

    /**
     * Merges both pick lists and sorts them by uid, so options end up in the order they were
     * drawn. Each entry is changed in place, getting quantity 1 and the product price as its
     * subtotal.
     */
    private fun createOrderItemOptions(orderItem: OrderItem): ArrayList<OrderItemOption> {
        val orderItemOptions = ArrayList<OrderItemOption>()
        val arrOrderItemOptions3 =
            ArrayList<OrderItemOption>()

        arrOrderItemOptions3.addAll(
            arrOrderItemOptions.filter {
                it.option != null
            }
        )
        arrOrderItemOptions3.addAll(
            arrOrderItemOptions2
        )
        if (arrOrderItemOptions3.size > 1) {
            arrOrderItemOptions3.sortBy { it.option?.uid }
        }

        arrOrderItemOptions3.forEach { option ->
            option.quantity = 1
            option.purchaseSubTotal = orderItem.product?.price
            orderItemOptions.add(
                option
            )
        }

        return orderItemOptions
    }

    /**
     * Adds the top offsets of the view and each ancestor until reaching the child of the
     * ScrollView, giving the y within the scroll content; for example tops of 40, 500 and 200 give
     * 740.
     */
    private fun getScrollViewChildTop(view: View?): Int {
        var top = view?.top ?: 0
        var curView: View? = view
        while (true) {
            if (curView?.parent is ScrollView) {
                return top
            }
            curView = curView?.parent as View
            top += curView.top
        }
    }

    /**
     * Scrolls the group header into view, then flashes its title from transparent to orange at
     * alpha 0x7f and back over 800 ms; repeatCount 1 plays it twice.
     */
    private fun scrollAndWarn(childView: View?) {
        val childTop = getScrollViewChildTop(childView)
        viewBinding.scrollView.smoothScrollTo(
            0,
            childTop
        )

        childView?.findViewById<View>(R.id.title_container)?.let {
            val trans = fetchColor(R.color.transparent_white)
            // Masking with 0x00ffffff drops the colour's own alpha so the fixed 0x7f alpha can be
            // applied.
            val color =
                fetchColor(R.color.orange) and 0x00ffffff

            // flash the group header in half transparent orange
            val anim = ValueAnimator.ofArgb(
                trans,
                color or (0x7f shl 24),
                trans
            )
            anim.addUpdateListener { valueAnimator ->
                it.setBackgroundColor(valueAnimator.animatedValue as Int)
            }
            anim.duration = 800
            anim.repeatCount = 1
            anim.start()
        }
    }

    /**
     * One required-choice rule per group; as built here headerId always equals messageId, and
     * parentMessageId is -1 for top-level groups or the top-level group's messageId for nested
     * ones.
     */
    inner class OptionMessage(
        var message: String,
        var min: Int,
        var headerId: Int,
        var messageId: Int,
        var parentMessageId: Int
    )

    /**
     * The dialog is dismissed before the view goes, so it is not left showing after the screen is
     * gone.
     */
    override fun onDestroyView() {
        changeStoreDialog?.dismiss()
        super.onDestroyView()
    }
}
