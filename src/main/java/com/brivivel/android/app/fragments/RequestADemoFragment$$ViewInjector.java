/*
 * Binds RequestADemoFragment's form, success and progress containers, its submit button and its
 * three text fields to views found under source by id, and routes submit clicks to onSubmitClick.
 * reset nulls all seven fields. Fields typed as plain View are assigned straight from
 * findRequiredView; the others go through castView, which fails when a view has the wrong type. A
 * missing id fails with the quoted description in the message.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class RequestADemoFragment$$ViewInjector<T extends RequestADemoFragment> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        target.formContainer = finder.findRequiredView(source, R.id.form_container, "field \'mFormContainer\'");
        target.successContainer = finder.findRequiredView(source, R.id.success_container, "field \'mSuccessContainer\'");
        target.progressLayout = finder.castView(finder.findRequiredView(source, R.id.progress_layout, "field \'mProgressLayout\'"), R.id.progress_layout, "field \'mProgressLayout\'");
        target.submitButton = finder.findRequiredView(source, R.id.submit_button, "field \'mSubmitButton\' and method \'onSubmitClick\'");
        // The submit button is kept as a field and also receives the click listener, because one
        // view serves both the field and the click method.
        target.submitButton.setOnClickListener(new SubmitClickListener(this, target));
        target.nameEditText = finder.castView(finder.findRequiredView(source, R.id.name_edit_text, "field \'mNameEditText\'"), R.id.name_edit_text, "field \'mNameEditText\'");
        target.emailEditText = finder.castView(finder.findRequiredView(source, R.id.email_edit_text, "field \'mEmailEditText\'"), R.id.email_edit_text, "field \'mEmailEditText\'");
        target.phoneEditText = finder.castView(finder.findRequiredView(source, R.id.phone_edit_text, "field \'mPhoneEditText\'"), R.id.phone_edit_text, "field \'mPhoneEditText\'");
    }

    @Override
    public void reset(T target) {
        target.formContainer = null;
        target.successContainer = null;
        target.progressLayout = null;
        target.submitButton = null;
        target.nameEditText = null;
        target.emailEditText = null;
        target.phoneEditText = null;
    }

    /**
     * doClick runs only for clicks the debouncing base lets through, so rapid repeated taps start
     * at most one onSubmitClick until the main thread has handled the first.
     */
    static class SubmitClickListener extends DebouncingOnClickListener {
        final RequestADemoFragment$$ViewInjector injector;
        final RequestADemoFragment target;

        SubmitClickListener(RequestADemoFragment$$ViewInjector injector, RequestADemoFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.onSubmitClick();
        }
    }
}
