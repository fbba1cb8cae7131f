package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sankuai.waimai.router.Router

/**
 * The last sign-up step: opens the main page and closes the sign-up.
 */
class RegContactFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.startPageUri(requireActivity(), "/path/main")
        requireActivity().finish()
    }
}
