/*
 * Loads the FAQ list once per view model, starting when it is created.
 */
package com.sollezo.core.viewmodels

import androidx.lifecycle.ViewModel
import com.sollezo.core.datasources.FAQDataSource
import com.sollezo.core.extensions.load
import com.sollezo.core.models.SollezoFAQ

class FAQViewModel(faqDataSource: FAQDataSource) : ViewModel() {
    /**
     * A failed request leaves an empty list.
     */
    val faqs = load(emptyList<SollezoFAQ>()) { faqDataSource.faqs() }
}
