/*
 * Routes touch events for several views through one listener whose kind picks the handling: four
 * field controllers let their anchor view handle the touch while its input type is temporarily
 * TYPE_NULL, an overlay service drags its window and stores the final position, and any other kind
 * counts repeated taps. The return value tells the view system whether the event was consumed.
 */
package app.dispatch

import ai.taldatec.app.libs.design.DatePickerController
import ai.taldatec.app.module.timer.TimerOverlayService

import android.content.Context
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import app.gesture.TapHandler

class TouchDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                // Kinds 0 to 3 save the input type, set TYPE_NULL for the duration of the view's
                // own onTouchEvent, then restore the saved type and return that handler's result.
                val controller = target as SearchableDropdown
                val view = controller.anchor as TextView
                val inputType = view.getInputType()
                view.setInputType(InputType.TYPE_NULL)
                val superResult = controller.anchor.onTouchEvent(event)
                view.setInputType(inputType)
                return superResult
            }
            1 -> {
                val picker = target as DatePickerController
                val view = picker.anchor as TextView
                val inputType = view.getInputType()
                view.setInputType(InputType.TYPE_NULL)
                val superResult = picker.anchor.onTouchEvent(event)
                view.setInputType(inputType)
                return superResult
            }
            2 -> {
                val picker = target as MenuPicker
                val view = picker.anchor as TextView
                val inputType = view.getInputType()
                view.setInputType(InputType.TYPE_NULL)
                val superResult = picker.anchor.onTouchEvent(event)
                view.setInputType(inputType)
                return superResult
            }
            3 -> {
                val controller = target as TimePickerField
                val view = controller.view as TextView
                val inputType = view.getInputType()
                view.setInputType(InputType.TYPE_NULL)
                val superResult = controller.view.onTouchEvent(event)
                view.setInputType(inputType)
                return superResult
            }
            4 -> {
                // Drags an overlay window: ACTION_DOWN records the finger's offset from the window
                // origin, and ACTION_MOVE places the window at the raw position minus that offset.
                // Example: down at rawX 500 with params.x 100 stores 400; moving to rawX 550 sets
                // x to 150.
                val timerOverlayService = target as TimerOverlayService
                val view = view!!
                val params = view.layoutParams as WindowManager.LayoutParams
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        timerOverlayService.touchOffsetX = event.rawX - params.x
                        timerOverlayService.touchOffsetY = event.rawY - params.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        params.x = (event.rawX - timerOverlayService.touchOffsetX).toInt()
                        params.y = (event.rawY - timerOverlayService.touchOffsetY).toInt()
                        timerOverlayService.windowManager.updateViewLayout(view, params)
                    }
                    MotionEvent.ACTION_UP -> {
                        // Save position
                        val x = params.x
                        val y = params.y
                        // On ACTION_UP the last x and y go to the overlay_prefs file under POS_X
                        // and POS_Y; apply() writes them asynchronously.
                        val sharedPreferences = timerOverlayService.getSharedPreferences("overlay_prefs", Context.MODE_PRIVATE)
                        with(sharedPreferences.edit()) {
                            putInt("POS_X", x)
                            putInt("POS_Y", y)
                            apply()
                        }
                    }
                }
                // Returns true for every action, so the overlay consumes the whole gesture.
                return true
            }
            else -> {
                val tapHandler = target as TapHandler
                // Only ACTION_UP counts as a tap; a negative difference, such as after a clock
                // change, also clears the repeat flag. Example: last tap at 1000 and now 1250
                // gives 250 and keeps isRepeatTap; 1400 gives 400 and clears it.
                if (event!!.action == MotionEvent.ACTION_UP) {
                    val time = System.currentTimeMillis() - tapHandler.lastTapTime
                    // taps more than 300 ms apart do not count as a repeat
                    if (time !in 0L..300L) {
                        tapHandler.isRepeatTap = false
                    }
                    tapHandler.onTap()
                    // isRepeatTap is set true after onTap returns, so the next tap counts as a
                    // repeat unless the time check clears it.
                    tapHandler.isRepeatTap = true
                    tapHandler.lastTapTime = System.currentTimeMillis()
                }
                // Returns false so the view still processes the event.
                return false
            }
        }
    }
}
