package ai.taldatec.app.libs.thirdparty.kontactpickerlib

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ActivityKontactPickerBinding
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.MyContacts
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.ContactsLoadCoroutine
import app.contacts.picker.ContactListAdapter
import app.contacts.picker.ContactSelectionHandler
import app.contacts.picker.ContactsFetchHandler
import app.contacts.picker.SearchCollapseListener
import kontactpicker.KontactPickerConfig
import kotlinx.coroutines.launch

/**
 * Lists the phone numbers of the Contacts provider (one row a number) and returns the picked ones
 * as an `ArrayList<MyContacts>` under `extra_selected_contacts`, with RESULT_OK. The run's options
 * are those of [KontactPickerConfig.item]: in single mode the first tap returns, otherwise the done
 * button does. Without the contacts permission it asks for it, and a refusal ends the picker.
 */
class KontactPickerActivity : AppCompatActivity() {
    lateinit var binding: ActivityKontactPickerBinding

    /** Every number read from the provider. */
    val contactList = ArrayList<MyContacts>()

    val selectedContacts = ArrayList<MyContacts>()

    internal var adapter: ContactListAdapter? = null

    val debugMode: Boolean get() = KontactPickerConfig.item.debugMode

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            loadContacts()
        } else {
            Toast.makeText(this, R.string.kontact_picker_permission_denied, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKontactPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        adapter = ContactListAdapter(contactList, ContactSelectionHandler(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.doneButton.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_selected_contacts", selectedContactsResult()))
            finish()
        }
        updateTitle()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts()
        } else {
            permissionRequest.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    private fun loadContacts() {
        binding.progressBar.isVisible = true
        val startTime = System.currentTimeMillis()
        lifecycleScope.launch {
            ContactsLoadCoroutine(
                startTime,
                ContactsFetchHandler(this@KontactPickerActivity, startTime),
                LinkedHashMap(),
                contentResolver,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                ),
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_kontact_picker, menu)
        val item = menu.findItem(R.id.action_search_contacts)
        item.setOnActionExpandListener(SearchCollapseListener(this))
        (item.actionView as? SearchView)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = true

            override fun onQueryTextChange(newText: String?): Boolean {
                filter(newText.orEmpty())
                return true
            }
        })
        return true
    }

    /** Shows the numbers whose name or number holds [query]; the collapsed search shows them all. */
    fun filter(query: String) {
        adapter?.apply {
            items = ArrayList(contactList.filter {
                it.contactName.orEmpty().contains(query, ignoreCase = true) || it.contactNumber.orEmpty().contains(query)
            })
            notifyDataSetChanged()
        }
    }

    fun toggleSelection(contact: MyContacts, view: View) {
        contact.isSelected = !contact.isSelected
        if (contact.isSelected) selectedContacts.add(contact) else selectedContacts.remove(contact)
        view.isVisible = contact.isSelected
    }

    fun selectedContactsResult(): ArrayList<MyContacts> = ArrayList(selectedContacts)

    fun updateTitle() {
        supportActionBar?.title = getString(R.string.kontact_picker_title, selectedContacts.size, contactList.size)
    }
}
