package debug

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.io.File

/** One log file's text, under its type (arguments LOG_FILE_PATH and TYPE_LOG_NAME). */
class LogFileFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val text = TextView(requireContext()).apply {
            setPadding(32, 32, 32, 32)
            // Reads the whole file at once; a missing path argument or a file deleted since
            // listing throws here.
            text = "${args.getString("TYPE_LOG_NAME")}\n\n" + File(args.getString("LOG_FILE_PATH")!!).readText()
        }
        return ScrollView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            // Takes taps itself, so they do not reach the views beneath it.
            isClickable = true
            addView(text)
        }
    }
}
