package debug

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The list of log files, by type; a tap picks one for the screen to open. */
class LogListFragment : Fragment() {
    /**
     * Activity-scoped, so the list and the screen share one DebugViewModel and its picks.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[DebugViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(requireContext()).apply { setBackgroundColor(Color.WHITE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view as ListView
        viewModel.files.observe(viewLifecycleOwner) { files ->
            list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, files.map { it.typeName })
            // The listener uses this emission's files, so positions match the adapter built from
            // the same list.
            list.setOnItemClickListener { _, _, position, _ -> viewModel.logFiles.value = files[position] }
        }
    }
}
