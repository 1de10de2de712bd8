/*
 * Shows HTML text in which each link gets a ClickableSpan. setHtml stores the click listener, link
 * color and underline choice, then parses the markup, and the spans read those stored values when
 * they are drawn or tapped. A tap goes to the stored listener if one is set, otherwise to
 * AgreementUtil.openUrl with the link's address. setHtmlFromRes and both setHtmlText overloads all
 * end in setHtml.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zalveren.miaolive.util.AgreementUtil

class HtmlTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    private var linkClickListener: ((String)->Unit)? = null
    private var linkColor: Int?=null
    private var underline: Boolean = true

    private fun buildLinkedText(html: String) : CharSequence {
        val sequence = Html.fromHtml(html)

        val strBuilder = SpannableStringBuilder(sequence)
        // getSpans over the whole text collects each link the HTML parse produced. The
        // ClickableSpan for a link is added on top of it with the same start, end and flags.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            attachClickHandler(strBuilder, span)
        }

        return strBuilder
    }

    private fun attachClickHandler(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(v: View) {
			
				if(linkClickListener !=null){
                   linkClickListener?.invoke(span.url)
                }else {
                    AgreementUtil.openUrl(context, span.url)
                }
				
            }

            override fun updateDrawState(ds: TextPaint) {
                // linkColor stays null until some call passes a colorRes, and the paint's own link
                // color is used in that case. Later calls without colorRes keep the color that was
                // set earlier.
                ds.color = linkColor ?: ds.linkColor
                ds.isUnderlineText = underline
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
    }

    /**
     * Set the "html" text to the TextView from res string
     */
    fun setHtmlFromRes(res: Int,
                       colorRes: Int? = null,
                       underline: Boolean = true,
                       clickListener: ((String) ->Unit)? = null) {
        setHtml(context.getString(res), colorRes, underline, clickListener)
    }

    /**
     * Set the "html" text to the TextView from string
     */
    fun setHtml(html: String, colorRes: Int? = null,underline: Boolean = true, clickListener: ((String) ->Unit)? = null){
        linkClickListener = clickListener
        colorRes?.let { linkColor = ContextCompat.getColor(context, colorRes) }
        this.underline = underline
        // autoLinkMask is set before the text is assigned, so the TextView also looks for web
        // addresses, emails, phone numbers and map addresses in the text.
        autoLinkMask = Linkify.ALL
        text = buildLinkedText(html)
        // LinkMovementMethod is what passes taps on to the spans' onClick. Without it the links
        // are drawn but cannot be clicked.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setHtmlText(res: Int){
        setHtmlFromRes (res)
    }

    fun setHtmlText(html: String){
        setHtml(html)
    }
}
