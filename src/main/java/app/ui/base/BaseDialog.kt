package app.ui.base

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A dialog that slides up from the bottom of the screen, as the schedule dialogs show. */
abstract class BaseDialog(context: Context) : BottomSheetDialog(context)
