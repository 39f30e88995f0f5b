package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CallCardBinding
import handler.CallActionHandler
import model.call.CallDetails
import zalteria.dass.lockmeout.R

/** The old dialers' contact list: a contact card a contact; tapping one calls its number (with CALL_PHONE granted). */
class ContactAdapter(private val contacts: ArrayList<CallDetails>, private val context: Context) :
    RecyclerView.Adapter<ContactAdapter.Row>() {

    /**
     * One card per contact, inflated from item_contact_call.
     */
    class Row(val binding: CallCardBinding) : RecyclerView.ViewHolder(binding.root)

    private val onCall = CallActionHandler<CallDetails> {
        /**
         * Without CALL_PHONE, a tap does nothing; ACTION_CALL throws SecurityException if it is
         * not granted.
         */
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + it.number)))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_contact_call, parent, false))

    override fun onBindViewHolder(row: Row, position: Int) {
        row.binding.setCallDetails(contacts[position])
        // Every row shares one handler; the tapped contact arrives as its argument.
        row.binding.setCallHandler(onCall)
        // Binds at once, so a recycled row never shows its previous contact for a frame.
        row.binding.executePendingBindings()
    }

    override fun getItemCount() = contacts.size
}
