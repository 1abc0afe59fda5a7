/*
 * Builds a scrolling help list for one channel type and times how long it stays open. onCreate
 * inflates the layout and resolves each required view into a HelpScreenViews holder. It then reads
 * the ChannelType extra and fills a HelpScreenSpec through a when on the channel id. That spec is
 * flattened into HelpRow items: a ChannelRow, then section and step headers with their shot lists,
 * then a tips header followed by FaqRow entries from a global string array and the channel's own
 * array. Issue keys reported by the adapter collect in a set whose size goes into the close event.
 * Every finish call, and an onStop while finishing, funnels into logCloseEvent, which a flag
 * limits to one event per instance.
 */
package ai.taldatec.app.ui.components.recipientpicker.help

import ai.taldatec.app.R
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.channel.ChannelType
import android.os.Bundle
import android.os.SystemClock
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import app.help.ChannelRow
import app.help.FaqRow
import app.help.HelpImageSpec
import app.help.HelpRow
import app.help.HelpScreenSpec
import app.help.HelpSectionAdapter
import app.help.HelpSectionSpec
import app.help.HelpShotSpec
import app.help.HelpStepSpec
import app.help.HelpTextItem
import app.help.SectionHeader
import app.help.StepHeader
import kotlin.jvm.internal.Ref
import android.content.res.Resources
import app.ui.BaseActivity
import androidx.viewbinding.ViewBindings

/**
 * "Help" screen shown from the Recipient Picker "Select from app" tab.
 *
 * Receives the current channel type via the intent extra "EXTRA_CHANNEL_TYPE"
 * (ChannelType parcelable), lists the per-channel steps and tips, and logs
 * open/close analytics events.
 */
class SelectFromAppHelpActivity : BaseActivity() {

    /**
     * Assigned once in onCreate, after every required view has been found; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: HelpScreenViews

    /**
     * Sent with both analytics events; it stays NO_CHANNEL_TYPE (0) when the intent or its extra
     * is missing, so both events then carry 0.
     */
    private var channelTypeId: Int = NO_CHANNEL_TYPE

    /**
     * Filled by the adapter callback; being a set, reporting the same key twice counts once, so
     * opened_issue_count is the number of distinct keys.
     */
    private val openedIssues = HashSet<String>()

    /**
     * Read from elapsedRealtime, a monotonic clock unaffected by wall-clock changes, so the
     * duration stays meaningful if the user changes the time; it is not saved across recreation,
     * so a recreated instance times from its own onCreate.
     */
    private var openedAtMillis: Long = 0L
    /**
     * Guards logCloseEvent so the finish override and onStop together still send only one close
     * event.
     */
    private var closeLogged: Boolean = false

    /**
     * Records the open time first, so the logged duration includes building the list; then wires
     * views, builds rows and logs the open event, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openedAtMillis = SystemClock.elapsedRealtime()
        // Inflated with no parent, so nothing is attached yet; the root becomes the content view
        // only after every lookup below succeeds.
        val rootView = layoutInflater.inflate(R.layout.activity_select_from_app_help, null, false)

        // Builds the exception for an absent id, naming the full resource name in the form
        // package:id/entry so the failing view is identifiable from the message.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id),
        )

        // Casting to a nullable type lets a missing view become null and hit the elvis throw,
        // while a view of another class throws ClassCastException instead.
        val buttonClose = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.button_close) as MaterialButton?
            ?: throw missingView(R.id.button_close)
        val buttonOpenApp = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.button_open_app) as MaterialButton?
            ?: throw missingView(R.id.button_open_app)
        val buttonsLayout = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.layout_buttons) as LinearLayout?
            ?: throw missingView(R.id.layout_buttons)
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.recycler_view) as RecyclerView?
            ?: throw missingView(R.id.recycler_view)
        val toolbar = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.toolbar) as MaterialToolbar?
            ?: throw missingView(R.id.toolbar)
        // The layout's root element must be a CoordinatorLayout, otherwise this cast throws before
        // anything is shown.
        val root = rootView as CoordinatorLayout
        binding = HelpScreenViews(root, buttonClose, buttonOpenApp, buttonsLayout, recyclerView, toolbar)
        // Runs after all lookups, so a layout missing any required id fails without displaying a
        // half-built screen.
        setContentView(root)

        // Makes the toolbar the action bar, so the up arrow enabled next is drawn there and its
        // tap reaches onSupportNavigateUp.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.buttonsLayout.applyWindowInsetsBottomMargins()

        // A null intent or an absent extra gives a null channelType, which the following lines
        // turn into id 0 and an empty display name.
        val channelType = intent
            ?.getParcelableExtra<ChannelType>("EXTRA_CHANNEL_TYPE")
        channelTypeId = channelType?.id ?: NO_CHANNEL_TYPE
        // Prefers the localized name, then the plain name, then ""; a channel whose localized name
        // is null but whose name is set shows the plain name.
        val name = channelType?.nameLocalized ?: channelType?.name ?: ""
        // With an empty name the button shows the format string with an empty slot; the same name
        // is later passed to the adapter.
        binding.buttonOpenApp.text = getString(R.string.select_help_title_format, name)

        // A vertical linear layout manager is set before the adapter, so the RecyclerView can lay
        // out the rows as soon as they arrive.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Start from the spec's defaults, and each branch below overwrites its fields.
        // An id with no branch, or no channel at all, keeps them.
        val spec = HelpScreenSpec()
        // Nine ids have branches; each sets the name, the sections and an extra tips array, and
        // only ids 1, 2 and 3 also set a subtitle, so every other id keeps the spec's default
        // subtitle.
        when (channelType?.id) {
            1 -> {
                spec.channelNameRes = R.string.select_help_channel_wa
                spec.channelSubtitleRes = R.string.select_help_subtitle_wa
                // Two sections, each holding one step with titleRes 0 and two shots, flatten to
                // SectionHeader, HelpTextItem, SectionHeader, HelpTextItem with no StepHeader
                // rows.
                spec.sections = listOf(
                    HelpSectionSpec(
                        R.string.select_help_direct_message,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_wa_step1_title,
                                        R.string.select_help_wa_step1_text,
                                        HelpImageSpec("wa_1", R.drawable.help_wa_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_wa_step2_title,
                                        R.string.select_help_wa_step2_text,
                                        HelpImageSpec("wa_2", R.drawable.help_wa_2),
                                    ),
                                ),
                            ),
                        ),
                    ),
                    HelpSectionSpec(
                        R.string.select_help_broadcast_list,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_wa_bulk_step1_title,
                                        R.string.select_help_wa_bulk_step1_text,
                                        HelpImageSpec("wa_bulk_1", R.drawable.help_wa_bulk_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_wa_bulk_step2_title,
                                        R.string.select_help_wa_bulk_step2_text,
                                        HelpImageSpec("wa_bulk_2", R.drawable.help_wa_bulk_2),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
                // A non-null extra array here makes the second loadFaqs call run, adding this
                // channel's tips after the global ones.
                spec.faqsExtraRes = R.array.help_wa_optimize_list
            }
            // Same shape as id 1: two sections with one unheaded two-shot step each, using the wab
            // strings, images and tips array.
            2 -> {
                spec.channelNameRes = R.string.select_help_channel_wab
                spec.channelSubtitleRes = R.string.select_help_subtitle_wab
                spec.sections = listOf(
                    HelpSectionSpec(
                        R.string.select_help_direct_message,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_wab_step1_title,
                                        R.string.select_help_wab_step1_text,
                                        HelpImageSpec("wab_1", R.drawable.help_wab_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_wab_step2_title,
                                        R.string.select_help_wab_step2_text,
                                        HelpImageSpec("wab_2", R.drawable.help_wab_2),
                                    ),
                                ),
                            ),
                        ),
                    ),
                    HelpSectionSpec(
                        R.string.select_help_broadcast_list,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_wab_bulk_step1_title,
                                        R.string.select_help_wab_bulk_step1_text,
                                        HelpImageSpec("wab_bulk_1", R.drawable.help_wab_bulk_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_wab_bulk_step2_title,
                                        R.string.select_help_wab_bulk_step2_text,
                                        HelpImageSpec("wab_bulk_2", R.drawable.help_wab_bulk_2),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
                spec.faqsExtraRes = R.array.help_wab_optimize_list
            }
            // Same shape as id 1 again, with the tg strings, images and tips array.
            3 -> {
                spec.channelNameRes = R.string.select_help_channel_telegram
                spec.channelSubtitleRes = R.string.select_help_subtitle_telegram
                spec.sections = listOf(
                    HelpSectionSpec(
                        R.string.select_help_direct_message,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_tg_step1_title,
                                        R.string.select_help_tg_step1_text,
                                        HelpImageSpec("tg_1", R.drawable.help_tg_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_tg_step2_title,
                                        R.string.select_help_tg_step2_text,
                                        HelpImageSpec("tg_2", R.drawable.help_tg_2),
                                    ),
                                ),
                            ),
                        ),
                    ),
                    HelpSectionSpec(
                        R.string.select_help_broadcast_list,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_tg_bulk_step1_title,
                                        R.string.select_help_tg_bulk_step1_text,
                                        HelpImageSpec("tg_bulk_1", R.drawable.help_tg_bulk_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_tg_bulk_step2_title,
                                        R.string.select_help_tg_bulk_step2_text,
                                        HelpImageSpec("tg_bulk_2", R.drawable.help_tg_bulk_2),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
                spec.faqsExtraRes = R.array.help_tg_optimize_list
            }
            // A single section with one unheaded step of two shots, so after the ChannelRow this
            // channel contributes only one SectionHeader and one HelpTextItem.
            8 -> {
                spec.channelNameRes = R.string.select_help_channel_signal
                spec.sections = listOf(
                    HelpSectionSpec(
                        R.string.select_help_direct_message,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_sg_step1_title,
                                        R.string.select_help_sg_step1_text,
                                        HelpImageSpec("sg_1", R.drawable.help_sg_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_sg_step2_title,
                                        R.string.select_help_sg_step2_text,
                                        HelpImageSpec("sg_2", R.drawable.help_sg_2),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
                spec.faqsExtraRes = R.array.help_sg_optimize_list
            }
            // Same single-section, two-shot shape as id 8, with the vb resources.
            4 -> {
                spec.channelNameRes = R.string.select_help_channel_vb
                spec.sections = listOf(
                    HelpSectionSpec(
                        R.string.select_help_direct_message,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_vb_step1_title,
                                        R.string.select_help_vb_step1_text,
                                        HelpImageSpec("vb_1", R.drawable.help_vb_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_vb_step2_title,
                                        R.string.select_help_vb_step2_text,
                                        HelpImageSpec("vb_2", R.drawable.help_vb_2),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
                spec.faqsExtraRes = R.array.help_vb_optimize_list
            }
            // The only branch whose steps carry non-zero header ids, so each step adds a
            // StepHeader before its HelpTextItem: one SectionHeader plus three pairs gives seven
            // rows for this section.
            6 -> {
                spec.channelNameRes = R.string.select_help_channel_instagram_direct
                spec.sections = listOf(
                    HelpSectionSpec(
                        R.string.select_help_direct_message,
                        listOf(
                            HelpStepSpec(
                                R.string.select_help_igd_header_1,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_igd_step1_title,
                                        R.string.select_help_igd_step1_text,
                                        HelpImageSpec("igd_1", R.drawable.help_igd_1),
                                    ),
                                ),
                            ),
                            HelpStepSpec(
                                R.string.select_help_igd_header_2,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_igd_step2_title,
                                        R.string.select_help_igd_step2_text,
                                        HelpImageSpec("igd_2", R.drawable.help_igd_2),
                                    ),
                                ),
                            ),
                            HelpStepSpec(
                                R.string.select_help_igd_header_3,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_igd_step3_title,
                                        R.string.select_help_igd_step3_text,
                                        HelpImageSpec("igd_3", R.drawable.help_igd_3),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
                spec.faqsExtraRes = R.array.help_igd_optimize_list
            }
            // Same single-section, two-shot shape as id 8, with the sl resources.
            9 -> {
                spec.channelNameRes = R.string.select_help_channel_secure_live
                spec.sections = listOf(
                    HelpSectionSpec(
                        R.string.select_help_direct_message,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_sl_step1_title,
                                        R.string.select_help_sl_step1_text,
                                        HelpImageSpec("sl_1", R.drawable.help_sl_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_sl_step2_title,
                                        R.string.select_help_sl_step2_text,
                                        HelpImageSpec("sl_2", R.drawable.help_sl_2),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
                spec.faqsExtraRes = R.array.help_sl_optimize_list
            }
            // Post and story sections reuse the same three step titles and texts; only the image
            // drawables differ between them.
            5 -> {
                spec.channelNameRes = R.string.select_help_channel_instagram
                spec.sections = listOf(
                    HelpSectionSpec(
                        R.string.select_help_post,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_ig_step1_title,
                                        R.string.select_help_ig_step1_text,
                                        HelpImageSpec("ig_1_1", R.drawable.help_ig_1_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_ig_step2_title,
                                        R.string.select_help_ig_step2_text,
                                        HelpImageSpec("ig_1_2", R.drawable.help_ig_1_2),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_ig_step3_title,
                                        R.string.select_help_ig_step3_text,
                                        HelpImageSpec("ig_1_3", R.drawable.help_ig_1_3),
                                    ),
                                ),
                            ),
                        ),
                    ),
                    HelpSectionSpec(
                        R.string.select_help_story,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_ig_step1_title,
                                        R.string.select_help_ig_step1_text,
                                        HelpImageSpec("ig_2_1", R.drawable.help_ig_2_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_ig_step2_title,
                                        R.string.select_help_ig_step2_text,
                                        HelpImageSpec("ig_2_2", R.drawable.help_ig_2_2),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_ig_step3_title,
                                        R.string.select_help_ig_step3_text,
                                        HelpImageSpec("ig_2_3", R.drawable.help_ig_2_3),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
                spec.faqsExtraRes = R.array.help_ig_optimize_list
            }
            // Each section repeats one title and text across its three shots, so the shots are
            // told apart only by their drawables.
            13 -> {
                spec.channelNameRes = R.string.select_help_channel_twitter
                spec.sections = listOf(
                    HelpSectionSpec(
                        R.string.select_help_post,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_x_post_step_title,
                                        R.string.select_help_x_post_step_text,
                                        HelpImageSpec("x_1", R.drawable.help_x_1),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_x_post_step_title,
                                        R.string.select_help_x_post_step_text,
                                        HelpImageSpec("x_1", R.drawable.help_x_3),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_x_post_step_title,
                                        R.string.select_help_x_post_step_text,
                                        HelpImageSpec("x_1", R.drawable.help_x_4),
                                    ),
                                ),
                            ),
                        ),
                    ),
                    HelpSectionSpec(
                        R.string.select_help_story,
                        listOf(
                            HelpStepSpec(
                                0,
                                listOf(
                                    HelpShotSpec(
                                        R.string.select_help_x_story_step_title,
                                        R.string.select_help_x_story_step_text,
                                        HelpImageSpec("x_2", R.drawable.help_x_2),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_x_story_step_title,
                                        R.string.select_help_x_story_step_text,
                                        HelpImageSpec("x_2", R.drawable.help_x_3),
                                    ),
                                    HelpShotSpec(
                                        R.string.select_help_x_story_step_title,
                                        R.string.select_help_x_story_step_text,
                                        HelpImageSpec("x_2", R.drawable.help_x_4),
                                    ),
                                ),
                            ),
                        ),
                    ),
                )
                spec.faqsExtraRes = R.array.help_x_optimize_list
            }
        }

        // Looked up once and passed to both loadFaqs calls.
        val resources = resources
        // 64 is only an initial capacity; the list grows past it if needed. For id 1 with G global
        // and C channel tips it ends with 6 + G + C rows.
        val builtItems = ArrayList<HelpRow>(64)
        // The ChannelRow always comes first, even with no channel, in which case it carries the
        // spec's default ids.
        builtItems.add(
            ChannelRow(
                spec.channelNameRes,
                spec.channelSubtitleRes,
            ),
        )
        // Flattens in spec order, so rows appear exactly as the sections and steps were listed in
        // the branch.
        for (section in spec.sections) {
            builtItems.add(SectionHeader(section.titleRes))
            for (step in section.steps as List<HelpStepSpec>) {
                // A step group without its own header uses 0.
                if (step.titleRes != 0) {
                    builtItems.add(StepHeader(step.titleRes))
                }
                // All shots of a step go into a single HelpTextItem, so a three-shot step is one
                // row, not three.
                @Suppress("UNCHECKED_CAST")
                builtItems.add(HelpTextItem(step.shots as List<HelpShotSpec>))
            }
        }
        // The tips header is always added; if both arrays are empty it becomes the last row with
        // nothing under it.
        builtItems.add(SectionHeader(R.string.select_help_tips))
        // Global tips first, then the channel's own tips when it has any.
        val channelFaqs = ArrayList<FaqRow>(16)
        // Shared by both loadFaqs calls so key numbering continues: with three global tips the
        // keys are g0, g1, g2 and the first channel tip is c3, not c0.
        val faqPosition = Ref.IntRef()
        val faqOffset = Ref.IntRef()
        loadFaqs(resources, faqPosition, faqOffset, channelFaqs, R.array.help_global_optimize_list, "g")
        // Stays null for an id with no branch or a missing channel, so only the global tips are
        // shown then.
        spec.faqsExtraRes?.let { extraRes ->
            loadFaqs(resources, faqPosition, faqOffset, channelFaqs, extraRes, "c")
        }
        // Appended after the tips header in the order loadFaqs produced them.
        for (faq in channelFaqs) {
            builtItems.add(faq)
        }
        // The callback's first argument is the issue key recorded for the close event; the second
        // is ignored.
        binding.recyclerView.adapter =
            HelpSectionAdapter(
                this,
                name,
                builtItems,
            ) { issueKey, _ ->
                openedIssues.add(issueKey)
            }

        // Logged once per onCreate, after the list is built, so a recreated instance logs another
        // open event.
        appEventLogger.logEvent(
            AppEvent.SelectHelpOpened,
            "channel_type_id" to channelTypeId,
            "entry_point" to "recipient_picker",
        )

        // Both buttons only finish, which goes through the overridden finish below and so logs the
        // close event.
        binding.buttonClose.setOnClickListener { v ->
            finish()
        }
        binding.buttonOpenApp.setOnClickListener { v ->
            finish()
        }
    }

    /**
     * Logs only when the activity is finishing, so moving to the background or stopping for
     * recreation, where isFinishing is false, sends nothing; if finish already logged, closeLogged
     * makes this a no-op.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishing) {
            logCloseEvent()
        }
    }

    /**
     * Sends at most one close event per instance, however many of finish and onStop call it. The
     * duration is the monotonic time since onCreate, clamped at zero; opened at 10000 ms and
     * closed at 25500 ms gives 15500.
     */
    private fun logCloseEvent() {
        if (closeLogged) {
            return
        }
        // Set before logging, so a re-entrant call during logEvent returns early instead of
        // sending twice.
        closeLogged = true
        val durationMs = (SystemClock.elapsedRealtime() - openedAtMillis)
            .coerceAtLeast(0L)
        appEventLogger.logEvent(
            AppEvent.SelectHelpClosed,
            "channel_type_id" to channelTypeId,
            "entry_point" to "recipient_picker",
            "duration_ms" to durationMs,
            "opened_issue_count" to openedIssues.size,
        )
    }

    /**
     * Finishes rather than navigating to a parent activity, and returning true marks the up action
     * as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Every finish call, from the buttons, the up arrow or elsewhere, logs the close event before
     * the activity actually finishes.
     */
    override fun finish() {
        logCloseEvent()
        super.finish()
    }

    /**
     * Adds a tip for each entry of the string array [arrayRes]: its text as the title, keyed by
     * [prefix] and the running [position]; [offset] counts the tips added over both calls.
     */
    private fun loadFaqs(
        resources: Resources,
        position: Ref.IntRef,
        offset: Ref.IntRef,
        into: MutableList<FaqRow>,
        arrayRes: Int,
        prefix: String,
    ) {
        // An empty array adds nothing and leaves both counters unchanged; an invalid array id
        // makes getStringArray throw Resources.NotFoundException.
        for (text in resources.getStringArray(arrayRes)) {
            // The key is the prefix joined to the current count; for prefix "g" and position 0 it
            // is "g0". The row's title is the array entry's text.
            into.add(FaqRow(prefix + position.element, text, ""))
            // Incremented after the key is built, so the next tip, even from the other array, gets
            // the next number.
            position.element++
            offset.element++
        }
    }

    companion object {

        /**
         * Used when no channel arrives; 0 matches no branch of the when, so the spec keeps its
         * defaults.
         */
        const val NO_CHANNEL_TYPE: Int = 0
    }
}

/**
 * The screen's views (the kind of the merged `metadata.ScreenViewModel` that held them): the close
 * button, the open-app button, the buttons' row, the list and the toolbar.
 */
private class HelpScreenViews(
    val root: CoordinatorLayout,
    val buttonClose: MaterialButton,
    val buttonOpenApp: MaterialButton,
    val buttonsLayout: LinearLayout,
    val recyclerView: RecyclerView,
    val toolbar: MaterialToolbar,
)
