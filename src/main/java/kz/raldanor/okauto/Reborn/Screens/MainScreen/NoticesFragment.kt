/*
 * Shows one configuration notice as an icon beside a line of text. The constructor copies the
 * notice's appearance and body into the fragment arguments, and onCreateView inflates the layout.
 * Once the activity is created, the text and the icon are filled from those arguments. The icon
 * and message views are looked up again on each access rather than cached.
 */
package kz.raldanor.okauto.Reborn.Screens.MainScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import kz.raldanor.okauto.GetConfigQuery
import kz.raldanor.okauto.R
import kz.raldanor.okauto.type.ConfigNoticeAppearance

class NoticesFragment() : Fragment() {

    /**
     * The notice goes into the arguments, so a fragment that the system re-creates through the
     * empty constructor shows it too.
     */
    constructor(notice: GetConfigQuery.Notice) : this() {
        arguments = Bundle().apply {
            // The appearance is stored as its raw string, and handleIcon turns it back into an
            // enum value.
            putString("appearance", notice.appearance().rawValue())
            putString("bodyMarkdown", notice.bodyMarkdown())
        }
    }

    /**
     * The view is looked up on each access, and the !! throws if this is read before onCreateView
     * or after the view is gone.
     */
    private val icon: ImageView
        get() = view!!.findViewById(R.id.iconNotice)

    private val message: TextView
        get() = view!!.findViewById(R.id.messageNotice)


    private fun handleIcon() {
        // Any value matching none of the three cases leaves the icon as the layout defines it.
        when (ConfigNoticeAppearance.safeValueOf(requireArguments().getString("appearance"))) {
            ConfigNoticeAppearance.INFO -> icon.setBackgroundResource(R.drawable.ic_info_outline)
            ConfigNoticeAppearance.WARNING -> icon.setBackgroundResource(R.drawable.ic_warning_24dp)
            ConfigNoticeAppearance.DANGER -> icon.setBackgroundResource(R.drawable.ic_error)
            else -> {}
        }
    }

    private fun handleText() {
        // The body is assigned as plain text, with no markdown rendering done here.
        message.text = requireArguments().getString("bodyMarkdown")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.notice_content_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so the view getters have a view to search.
        handleText()
        handleIcon()

    }


}
