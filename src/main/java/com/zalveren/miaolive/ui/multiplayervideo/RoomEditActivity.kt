/*
 * Edits one text setting of a room and returns it to the caller as an activity result. The type
 * extra picks the field setup and limits: 0 takes a name of up to 12 characters, 1 a notice of up
 * to 100, 2 a numeric password of up to 4, and 3 a title of up to 20 with content of up to 2000.
 * Tapping the save menu item validates the input by the same type. If the input passes, the
 * activity finishes with RESULT_OK and extras for type, title and content.
 */
package com.zalveren.miaolive.ui.multiplayervideo

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import com.malai.bfirelive.R
import com.zalveren.miaolive.databinding.TitleEditBinding
import com.zalveren.miaolive.ui.activity.BaseActivity
import com.zalveren.miaolive.util.ToastUtil

class RoomEditActivity : BaseActivity() {

    private lateinit var binding: TitleEditBinding
    /**
     * Set from the intent in populateViews and read again in saveAndFinish to choose which checks
     * apply.
     */
    private var roomType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(R.layout.activity_room_edit)
        populateViews()
    }

    private fun populateViews() {
        roomType = intent.getIntExtra("type", 0)
        val title = intent.getStringExtra("title")
        val content: String? = intent.getStringExtra("content")

        // The type goes to the layout binding before the branch, so layout expressions see it. A
        // type outside 0 to 3 gets no title, hint or length limit.
        binding.setType(roomType)
        when (roomType) {
            // Room name
            0 -> {
                setTitle(getString(R.string.room_name))
                binding.etTitle.hint = getString(R.string.change_room_name)
                limitInputLength(binding.etTitle, 12)
                binding.etTitle.setText(title)
            }
            // Room notice
            1 -> {
                setTitle(getString(R.string.room_notice))
                binding.etTitle.visibility = View.GONE
                limitInputLength(binding.etContent, 100)
                binding.etContent.setText(content)
                binding.counterView.text = getString(R.string.room_edit_notice_content_length, 100)
            }
            // Room password
            2 -> {
                setTitle(getString(R.string.password))
                binding.etTitle.hint = getString(R.string.number_pwd_4)
                // Type 2 does not prefill the field from the intent, so the password always starts
                // empty.
                binding.etTitle.inputType = InputType.TYPE_CLASS_NUMBER
                limitInputLength(binding.etTitle, 4)
            }
            // Notice with title and content
            3 -> {
                setTitle(getString(R.string.room_notice))
                binding.etTitle.hint = getString(R.string.room_title)
                limitInputLength(binding.etTitle, 20)
                binding.etTitle.setText(title)
                limitInputLength(binding.etContent, 2000)
                binding.etContent.setText(content)
                binding.counterView.text = getString(R.string.room_edit_notice_content_length, 2000)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_room_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_eidt_save) {
            saveAndFinish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveAndFinish() {
        // Only plain spaces are removed from the title, both before the checks and in the returned
        // value. For example, a typed name "my room" is checked and returned as "myroom", which
        // has 6 characters.
        val title: String = binding.etTitle.text.toString().replace(" ", "")
        val content: String = binding.etContent.text.toString()
        // Type 1 has no check here, so any notice text, even an empty one, is returned.
        if (roomType == 0 && (title.isEmpty() || title.length > 12)) {
            ToastUtil.showToast(R.string.room_name_1_12)
            return
        } else if (roomType == 3 && (title.isEmpty() || content.isEmpty())) {
            ToastUtil.showToast(R.string.room_edit_content)
            return
        } else if (roomType == 2) {
            val length: Int = title.length
            // Lengths 1 to 3 are rejected, while a length of 0 or 4 goes through; the input filter
            // keeps the password from going past 4.
            if (length in 1..3) {
                ToastUtil.showToast(R.string.pwd_length_4)
                return
            }
        }

        // 传递数据
        val resultData = Intent()
        // The type is sent back with both fields, whichever of them that type actually uses;
        // content is returned without stripping spaces.
        resultData.putExtra("type", roomType)
        resultData.putExtra("title", title)
        resultData.putExtra("content", content)
        setResult(RESULT_OK, resultData)
        finish()
    }

    private fun limitInputLength(text: EditText, maxLength: Int) {
        // Assigning a new array replaces every filter on the field, so the length filter is the
        // only one left.
        text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    companion object
}
