package ai.taldatec.app.ui.schedule.fragments

import app.premium.PremiumGate
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.ScheduleViewModel
import ai.taldatec.core.model.channel.ChannelType
import analytics.AnalyticsTracker
import app.ui.ComponentCache
import ai.taldatec.app.databinding.FragmentScheduleRecipientsBinding
import ai.taldatec.app.libs.design.kotlin.ProgressView
import app.dialog.showAlertDialog
import app.dispatch.MenuPicker
import app.picker.MenuPickerListener
import app.automation.showChannel
import app.data.picker.ChannelItem
import app.data.picker.ChannelViewHolder
import app.data.picker.RecipientInfoViewHolder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ui.HiltFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.UnsafeCasts

import java.util.regex.Pattern

import kotlin.jvm.internal.Ref

import javax.inject.Inject

import kotlin.math.max

@AndroidEntryPoint
class ScheduleRecipientsFragment : HiltFragment(), MenuPickerListener {

    @Inject
    lateinit var premiumAccessManager: PremiumGate

    @Inject
    lateinit var appEventLogger: AnalyticsTracker

    var binding: FragmentScheduleRecipientsBinding? = null

    // The channel type pickers: on the add button, and on the empty state's action button.
    lateinit var adapterPicker: MenuPicker
    lateinit var dialogPicker: MenuPicker
    val recipientsViewModel: ScheduleDataViewModel by viewModels()

    private val touchSlop by lazy { ViewConfiguration.get(requireContext()).scaledTouchSlop }
    private val channelInflater by lazy { LayoutInflater.from(requireContext()) }

    val scheduleViewModel: ScheduleViewModel?
        get() = (activity as? ScheduleActivity)?.viewModel

    /**
     * This is null when the argument is absent. In that case subscriber visibility is left
     * unchanged, and channel views are treated as not editable.
     */
    val editMode: Boolean?
        get() = if (arguments?.containsKey("EXTRA_EDIT_MODE") == true) {
            arguments?.getBoolean("EXTRA_EDIT_MODE", true)
        } else {
            null
        }

    private val instagramRegex: Pattern =
        Pattern.compile("https?://(www\\.)?instagram\\.com/(?:p|reel|tv|stories)/[^\\s/?]+")

    override fun injectOnce() {
        (generatedComponent() as ScheduleRecipientsFragmentEntryPoint).injectScheduleRecipientsFragment(UnsafeCasts.unsafeCast(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val b = FragmentScheduleRecipientsBinding.inflate(inflater, container, false)
        binding = b
        adapterPicker = MenuPicker(requireContext(), 1, b.addChannelBar.addChannelButton, this)
        dialogPicker = MenuPicker(requireContext(), 1, b.progressView.getErrorButton()!!, this)

        binding!!.scrollContainer.setOnTouchListener(
            ScheduleGestureTouchListener(
                this,
                requireContext(),
                1
            )
        )
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view. Posted and delayed callbacks therefore use
        // binding?. so they do nothing once the view is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Cached channel views are refreshed on every resume, so changes made while the screen was
        // away show up.
        recipientsViewModel.channelList.value?.forEach { channel ->
            ComponentCache.find<ChannelViewHolder>(channel)?.bindHeader()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The catalog's channel groups fill the pickers' menus and the channels' groups.
        // selectChannel reads its value directly.
        recipientsViewModel.channelGroups.observe(viewLifecycleOwner) { ScheduleFragmentCallbacks(this, 1).invoke(it) }

        recipientsViewModel.channelList.observe(viewLifecycleOwner) {
            refreshChannelViews()
            ScheduleFragmentCallbacks(this, 2).invoke(it)
        }

        // Every task list change that includes an action with id 6 clears all channel views.
        scheduleViewModel?.taskItems?.observe(viewLifecycleOwner) {
            if (hasSmsActionType()) {
                binding?.fragmentContainer?.removeAllViews()
            }
            ScheduleFragmentCallbacks(this, 3).invoke(it)
        }

        // The view model outlives the view, so channels that are already loaded are rebuilt from
        // memory instead of being fetched again.
        val hasLocal = !recipientsViewModel.channelList.value.isNullOrEmpty()

        if (hasLocal) {
            // Rebuild the channel views from the data already held by the view model
            binding!!.fragmentContainer.removeAllViews()
            binding!!.progressView.hide()
            recipientsViewModel.channelList.value?.forEach {
                addChannelView(it, false)
            }
        } else {
            binding!!.progressView.visibility = View.VISIBLE
            recipientsViewModel.statusData.observe(viewLifecycleOwner) {
                updateEmptyState()
            }
            recipientsViewModel.jobModel.observe(viewLifecycleOwner) {
                if (it != null) ScheduleFragmentCallbacks(this, 4).invoke(it)
            }

            // The key is checked first, so the default of 0 is never returned. Without the key,
            // jobId stays null.
            val jobId = if (arguments?.containsKey("EXTRA_JOB_ID") == true) {
                arguments?.getLong("EXTRA_JOB_ID", 0L)
            } else {
                null
            }

            if (jobId != null) {
                ProgressView.reset(binding!!.progressView)
                // A job already held by the schedule view model is reused. Only when it is missing
                // is the job loaded by id.
                val jobModel = scheduleViewModel?.selectedJob?.value
                if (jobModel != null) {
                    recipientsViewModel.jobModel.value = jobModel
                } else {
                    recipientsViewModel.loadRecipientsFromJob(jobId)
                }
            } else {
                updateEmptyState()
            }
        }

        // Load channels catalog (all supported types)
        recipientsViewModel.fetchCatalog(scheduleViewModel?.taskItems?.value)
        editMode?.let { editMode ->
            binding!!.addChannelBar.root.isVisible = editMode
        }
    }

    fun selectChannel(type: Int, editMode: Boolean): ChannelType? {
        var selectedType: ChannelType? = null
        val groups = recipientsViewModel.channelGroups.value ?: return selectedType
        // Groups that share a channel type are merged, and their recipient lists are flattened
        // into one list before the lookup by id.
        val group = groups.groupBy({ it.first }, { it.second })
            .map { (channelType, recipients) -> Pair(channelType, recipients.flatten()) }
            .find { it.first.id == type }
            ?: return selectedType
        val channelType = group.first
        val channel = recipientsViewModel.channelList.value?.find {
            it.channelType?.id == channelType.id
        }
        // This is a new channel type. Adding its view is posted so it runs after the current
        // event, and only this branch returns a non-null type.
        if (channel == null) {
            selectedType = channelType
            val typeRef = Ref.ObjectRef<ChannelType?>()
            typeRef.element = selectedType
            binding!!.fragmentContainer.post(ScheduleSaveTask(0, typeRef, this, group, editMode))
        } else {
            ComponentCache.find<ChannelViewHolder>(channel)?.setExpanded(true)
            // In edit mode, picking a type that already exists opens its add flow, but only if the
            // channel still accepts more recipients.
            if (editMode && channel.hasNonDefaultGroups()) {
                ComponentCache.find<ChannelViewHolder>(channel)?.let {
                    it.binding.channelAddButton.performClick()
                }
            }
            // Flash the card's stroke and background twice to point at the existing channel
            ComponentCache.find<ChannelViewHolder>(channel)?.let { channelView ->
                val card = channelView.binding.channelHeaderCard
                val highlightColor = ContextCompat.getColor(channelView.context, channelView.getColor())
                val strokeColor = card.strokeColorStateList?.defaultColor ?: Color.GRAY
                val strokeWidth = card.strokeWidth
                // A card with no stroke would flash nothing, so the width is raised to 1 for the
                // animation and put back to the saved width when it ends.
                if (card.strokeWidth <= 0) {
                    card.strokeWidth = max(1, strokeWidth)
                }
                val strokeEvaluator = ArgbEvaluator()
                val strokeSet = AnimatorSet()
                val strokeSteps = ArrayList<Animator>()
                // Each pass fades the stroke to the highlight and back. The steps run 120 in, 120
                // out, 60 pause, 120 in, then 220 out, which totals 640 ms.
                for (step in 0 until 2) {
                    val fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f)
                    fadeIn.duration = 120L
                    fadeIn.addUpdateListener { animator ->
                        card.strokeColor =
                            strokeEvaluator.evaluate(animator.animatedFraction, strokeColor, highlightColor) as Int
                    }
                    strokeSteps.add(fadeIn)
                    val fadeOut = ValueAnimator.ofFloat(0.0f, 1.0f)
                    fadeOut.duration = if (step == 1) 220L else 120L
                    fadeOut.addUpdateListener { animator ->
                        card.strokeColor =
                            strokeEvaluator.evaluate(animator.animatedFraction, highlightColor, strokeColor) as Int
                    }
                    strokeSteps.add(fadeOut)
                    if (step != 1) {
                        // This animator has no update listener, so it only holds the current
                        // colour for 60 ms between the two flashes.
                        val pause = ValueAnimator.ofFloat(0.0f, 0.0f)
                        pause.duration = 60L
                        strokeSteps.add(pause)
                    }
                }
                strokeSet.playSequentially(strokeSteps)
                strokeSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The exact saved colour and width are restored here, so the card does not
                        // stay at whatever colour the last animated frame produced.
                        card.strokeColor = strokeColor
                        card.strokeWidth = strokeWidth
                    }
                })
                strokeSet.start()

                val backgroundCard = channelView.binding.channelHeaderCard
                val colors = channelView.iconColors
                val backgroundColor = ContextCompat.getColor(
                    channelView.context,
                    colors[channelView.adapterPosition % colors.size]
                )
                val defaultColor = backgroundCard.cardBackgroundColor?.defaultColor ?: 0
                val backgroundEvaluator = ArgbEvaluator()
                val backgroundSteps = ArrayList<Animator>()
                // This matches the stroke timing step for step, so the background and the stroke
                // flash together.
                for (step in 0 until 2) {
                    val fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f)
                    fadeIn.duration = 120L
                    fadeIn.addUpdateListener { animator ->
                        backgroundCard.setCardBackgroundColor(
                            backgroundEvaluator.evaluate(animator.animatedFraction, defaultColor, backgroundColor) as Int
                        )
                    }
                    backgroundSteps.add(fadeIn)
                    val fadeOut = ValueAnimator.ofFloat(0.0f, 1.0f)
                    fadeOut.duration = if (step == 1) 220L else 120L
                    fadeOut.addUpdateListener { animator ->
                        backgroundCard.setCardBackgroundColor(
                            backgroundEvaluator.evaluate(animator.animatedFraction, backgroundColor, defaultColor) as Int
                        )
                    }
                    backgroundSteps.add(fadeOut)
                    if (step != 1) {
                        val pause = ValueAnimator.ofFloat(0.0f, 0.0f)
                        pause.duration = 60L
                        backgroundSteps.add(pause)
                    }
                }
                val backgroundSet = AnimatorSet()
                backgroundSet.playSequentially(backgroundSteps)
                backgroundSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        backgroundCard.setCardBackgroundColor(defaultColor)
                    }
                })
                backgroundSet.start()
            }
            // The 200 ms delay gives the expanded card time to lay out before the scroll target is
            // read from view.top.
            binding!!.scrollContainer.postDelayed({
                ComponentCache.find<ChannelViewHolder>(channel)?.let {
                    binding?.scrollContainer?.smoothScrollTo(0, it.itemView.top)
                }
            }, 200L)
        }
        return selectedType
    }

    fun hasSmsActionType(): Boolean {
        val actions = scheduleViewModel?.taskItems?.value
        if (!actions.isNullOrEmpty()) {
            return actions.any {
                it.action?.id == 6
            }
        }
        return false
    }

    override fun onShowRequested(menuPicker: MenuPicker): Boolean {
        // With no items, the picker is consumed by returning true, and a dialog is shown instead.
        // The dialog text depends on whether the schedule already has actions.
        if (menuPicker.items.isEmpty()) {
            val actions = scheduleViewModel?.taskItems?.value
            if (!actions.isNullOrEmpty())
                showAlertDialog(
                    context = requireContext(),
                    title = getString(2131952833),
                    message = getString(2131951668),
                    btnPrimaryLabel = getString(2131952061),
                    btnSecondaryLabel = null,
                    actionB = null,
                )
            else
                showAlertDialog(
                    context = requireContext(),
                    title = getString(2131952858),
                    message = getString(2131951693),
                    btnPrimaryLabel = getString(2131952061),
                    btnSecondaryLabel = null,
                    actionB = ScheduleTabClickListener(this, 0),
                )

            return true
        } else {
            return false
        }
    }

    override fun onItemSelected(
        menuPicker: MenuPicker,
        v: View,
        item: MenuItem,
    ) {
        // Both the success path and the failure path of the premium check go on to add the
        // channel. Either way the add is posted to the container.
        val addSelected: () -> Unit = {
            selectChannel(item.itemId, true)
        }
        val onProceed: () -> Unit = {
            binding?.fragmentContainer?.post { addSelected() }
        }

        premiumAccessManager.showChannel(
            context = requireContext(),
            viewType = item.itemId,
            primary = { onProceed() },
            secondary = onProceed
        )
    }

    fun addChannelView(
        channel: ChannelItem,
        postEvent: Boolean,
        isNew: Boolean = true,
    ) {
        val b = binding!!
        val channelView = ComponentCache.getOrCreate<ChannelViewHolder>(channel, requireContext())
        var view: View? = null
        if (channelView != null) {
            // childCount is read before addView, so it equals the index the view is about to take
            // at the end.
            channelView.setColorScheme(binding!!.fragmentContainer.childCount, binding!!.fragmentContainer.childCount)
            // Any change, and any removal, re-runs the reorder so that the stored positions stay
            // in line with the container.
            channelView.onSelectListener = { refreshChannelViews() }
            channelView.onRemoveListener = {
                // Drops the channel from the list, then its view, then re-runs the reorder.
                ScheduleFragmentCallbacks(this, 0).invoke(channelView)
            }
            channelView.secondSection = ScheduleDataBinder(channelView, this, channel, 0)
            channelView.onExpanded = { }
            channelView.onCollapsed = { }
            channelView.canAddRecipients = editMode == true
            channelView.binding.channelAddButton.isVisible =
                channelView.canAddRecipients && channelView.item?.hasNonDefaultGroups() == true
            channelView.menuPickerLazy.value.setEnabled(channelView.canAddRecipients)
            channelView.binding.channelChip.setCloseIconVisible(channelView.canAddRecipients)

            // Toggle chip delete state for existing chips
            for (recipient in channelView.item?.recipients.orEmpty()) {
                ComponentCache.find<RecipientInfoViewHolder>(recipient)?.setDeletable(channelView.canAddRecipients)
            }
            view = channelView.itemView
        }
        // A card kept by its channel may still sit in the container of an earlier view.
        (view?.parent as? ViewGroup)?.removeView(view)
        b.fragmentContainer.addView(view)

        if (postEvent) {
            binding!!.scrollContainer.postDelayed({
                // The view may be gone by the time this runs, so nothing happens in that case. The
                // scroll happens only for new channels.
                val child = ComponentCache.find<ChannelViewHolder>(channel)?.itemView ?: return@postDelayed
                if (isNew) {
                    binding?.scrollContainer?.smoothScrollTo(0, child.top)
                }
            }, 200L)
        }
    }

    fun refreshChannelViews() {
        // Remove and re-add removable channels to move them to the bottom of the list
        recipientsViewModel.channelList.value?.forEach { channel ->
            val channelView = ComponentCache.find<ChannelViewHolder>(channel)
            if (channelView != null && channelView.item?.disabled == true) {
                val parent = binding!!.fragmentContainer
                parent.removeView(channelView.itemView)

                // This is read after the removal, so the view is re-added as the last child.
                val endIndex = binding!!.fragmentContainer.childCount
                binding!!.fragmentContainer.addView(channelView.itemView, endIndex)
            }
        }
        // The reorder shifts indexes, so every view's position is set again from its actual index.
        // Views not in the container are skipped.
        recipientsViewModel.channelList.value?.forEach { channel ->
            val channelView = ComponentCache.find<ChannelViewHolder>(channel)
            if (channelView != null) {
                val index = binding!!.fragmentContainer.indexOfChild(channelView.itemView)
                if (index >= 0) {
                    channelView.setColorScheme(index, index)
                }
            }
        }
    }

    fun updateEmptyState() {
        val isEmpty = recipientsViewModel.channelList.value.isNullOrEmpty()

        binding!!.progressView.visibility = if (isEmpty) View.VISIBLE else View.GONE

        if (isEmpty) {
            // In edit mode the action view stays visible so a channel can be added. Otherwise only
            // a single-line message is shown.
            if (editMode == true) {
                binding!!.progressView.hideLoadingViews()
                binding!!.progressView.getErrorButton()?.visibility = View.VISIBLE
                binding!!.progressView.setContent(
                    getString(2131952173),
                    getString(2131952428)
                )
                return
            }
            binding!!.progressView.hideLoadingViews()
            binding!!.progressView.getErrorButton()?.visibility = View.GONE
            binding!!.progressView.setContent(
                getString(2131952170),
                ""
            )
        }
    }
}
