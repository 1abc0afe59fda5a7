package ai.taldatec.app.module.timer

import ai.taldatec.app.R
import ai.taldatec.app.module.zalvelio.work.CoreWorker
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.failure.Failures
import timeraction.TimerActionRegistry
import timeroutcome.OverlayClosed
import timeroutcome.TimerFinished
import timeroutcome.TimerOutcome
import timeroutcome.TimerStopped
import workresult.WorkerFailure
import java.util.Locale

/**
 * The on-screen countdown of a run: a draggable window over other apps with the time left, a
 * cancel and a proceed button. Its outcome goes to the running core worker: proceed or the end of
 * an automatic countdown finish the timer, cancel stops the run, the end of a manual countdown or
 * a window closed early hand back the time left.
 */
class TimerOverlayService : Service() {
    lateinit var windowManager: WindowManager
    var touchOffsetX = 0f
    var touchOffsetY = 0f
    private var overlay: View? = null
    private var timer: CountDownTimer? = null
    private var remainingMillis = 0L
    private var outcomeSent = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action != "ACTION_START_TIMER_OVERLAY") return START_NOT_STICKY
        val channelId = "timer_overlay"
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(getString(R.string.notification_channel_running)).build()
        )
        startForeground(
            1003,
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.icon_alarm_app_main_green)
                .setOngoing(true)
                .build()
        )
        showOverlay(intent.getLongExtra("EXTRA_DURATION", 0L), intent.getBooleanExtra("EXTRA_MANUAL_TRIGGER", false))
        return START_NOT_STICKY
    }

    private fun showOverlay(durationMillis: Long, manual: Boolean) {
        removeOverlay()
        outcomeSent = false
        remainingMillis = durationMillis
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val timeText = TextView(this).apply { textSize = 24f; gravity = Gravity.CENTER }
        val cancel = Button(this).apply { text = getString(R.string.cancel) }
        val proceed = Button(this).apply { text = getString(R.string.proceed) }
        val view = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xEE202124.toInt())
            setPadding(32, 32, 32, 32)
            timeText.setTextColor(0xFFFFFFFF.toInt())
            addView(timeText)
            addView(LinearLayout(context).apply { addView(cancel); addView(proceed) })
        }
        val prefs = getSharedPreferences("overlay_prefs", Context.MODE_PRIVATE)
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = prefs.getInt("POS_X", 0)
            y = prefs.getInt("POS_Y", 200)
        }
        // Dragging moves the window; where it is let go is kept for the next countdown.
        view.setOnTouchListener { v, event ->
            val lp = v.layoutParams as WindowManager.LayoutParams
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchOffsetX = event.rawX - lp.x
                    touchOffsetY = event.rawY - lp.y
                }
                MotionEvent.ACTION_MOVE -> {
                    lp.x = (event.rawX - touchOffsetX).toInt()
                    lp.y = (event.rawY - touchOffsetY).toInt()
                    windowManager.updateViewLayout(v, lp)
                }
                MotionEvent.ACTION_UP -> prefs.edit().putInt("POS_X", lp.x).putInt("POS_Y", lp.y).apply()
            }
            true
        }
        cancel.setOnClickListener { finish(TimerStopped(WorkerFailure(Failures.overlayTimerUserCancelled))) }
        proceed.setOnClickListener { finish(TimerFinished) }
        windowManager.addView(view, params)
        overlay = view
        timer = object : CountDownTimer(durationMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
                val seconds = (millisUntilFinished / 1000).toInt()
                timeText.text = String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
            }

            override fun onFinish() {
                remainingMillis = 0L
                finish(if (manual) OverlayClosed(0L) else TimerFinished)
            }
        }.start()
    }

    /** Hands [outcome] to the running core workers (the core work chain runs one at a time). */
    private fun finish(outcome: TimerOutcome) {
        if (!outcomeSent) {
            outcomeSent = true
            CoreWorker.activeWorkers.keys.forEach { TimerActionRegistry.post(it, outcome) }
        }
        stopSelf()
    }

    private fun removeOverlay() {
        timer?.cancel()
        overlay?.let { windowManager.removeView(it) }
        overlay = null
    }

    override fun onDestroy() {
        // Closed before an outcome: the time left goes back to the worker.
        if (overlay != null && !outcomeSent) finish(OverlayClosed(remainingMillis))
        removeOverlay()
        super.onDestroy()
    }
}
