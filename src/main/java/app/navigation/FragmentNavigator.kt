/*
 * Opens and closes the SDK's screens by running fragment transactions on a FragmentManager that
 * the caller passes in, so the object holds no state of its own. Each screen is found again by a
 * fixed tag string. Show methods add a new fragment under that tag into one of several containers,
 * and remove or hide methods look the tag up and act only if it is there. addOnce and removeByTag
 * hold the shared add-if-absent and remove-if-present steps. Most transactions use commit(), which
 * runs them later on the main thread; the session-start screens use commitAllowingStateLoss, and
 * the questionnaire's removal uses commitNow.
 */
package app.navigation

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import app.country2.CountrySelectionFragment
import document.capture.SydeVioFragment2
import face.capture.FaceCameraFragment2
import identification.results.IdentificationResultsFragment
import app.providerlogin.ProviderLoginFragment
import app.providerlogin.ProviderSelectionFragment
import ixsavan.IxsaVanFragmentV2
import support.AdditionalSupportFragment
import ui.QuestionnaireFragment
import ui.language.LanguageFragment

object FragmentNavigator {

    /**
     * Adds a fresh results fragment on top of whatever flSdkHolder holds, with no tag check, so
     * each call adds another under "AuthenticationFragment". popAuthenticationFragment and
     * openAuthenticationFragment use that same tag.
     */
    fun showAuthenticationFragment(supportFragmentManager: FragmentManager) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.flSdkHolder, IdentificationResultsFragment(), "AuthenticationFragment")
                setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }.commit()
    }

    fun removeFaceCameraSessionFragment(supportFragmentManager: FragmentManager) {
        // The tag must match the one showFaceCameraSession adds under; when no such fragment
        // exists, this does nothing.
        val faceCameraSessionFragment = supportFragmentManager.findFragmentByTag("FACE_CAMERA_SESSION_FRAGMENT")
        if(faceCameraSessionFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.cross_fade_in, R.anim.cross_fade_out)
                remove(faceCameraSessionFragment)
            }.commit()
        }

    }
    /**
     * This and the remove methods below share one pattern: look up a fixed tag, do nothing when it
     * is absent, otherwise remove it with stay as the enter animation and slide_out_to_right as
     * the exit.
     */
    fun removeMfaCaptchaFragment(supportFragmentManager: FragmentManager) {
        val mfaCaptchaMethodFragment = supportFragmentManager.findFragmentByTag("MFACaptchaMethodFragment")
        if(mfaCaptchaMethodFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
                remove(mfaCaptchaMethodFragment)
            }.commit()
        }
    }

    fun removeMfaMethodSelectionFragment(supportFragmentManager: FragmentManager) {
        val mfaMethodSelectionFragment = supportFragmentManager.findFragmentByTag("MFAMethodSelectionFragment")
        if(mfaMethodSelectionFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
                remove(mfaMethodSelectionFragment)
            }.commit()
        }
    }

    fun removeMfaGeneralFragment(supportFragmentManager: FragmentManager) {
        val mfaGeneralFragment = supportFragmentManager.findFragmentByTag("MFAGeneralFragment")
        if(mfaGeneralFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
                remove(mfaGeneralFragment)
            }.commit()
        }
    }

    fun removeConfirmationFragment(supportFragmentManager: FragmentManager) {
        val confirmationFragment = supportFragmentManager.findFragmentByTag("ConfirmationFragment")
        if(confirmationFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
                remove(confirmationFragment)
            }.commit()
        }
    }

    fun removePrivacyPolicyFragment(supportFragmentManager: FragmentManager) {
        val privacyPolicyFragment = supportFragmentManager.findFragmentByTag("PrivacyPolicyFragment")
        if(privacyPolicyFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
                remove(privacyPolicyFragment)
            }.commit()
        }
    }

    /**
     * Same tag that showProviderLoginFragment adds through addOnce, and the same animations that
     * removeByTag uses.
     */
    fun removeProviderLoginFragment(supportFragmentManager: FragmentManager) {
        val providerLoginFragment = supportFragmentManager.findFragmentByTag("ProviderLoginFragment")
        if(providerLoginFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
                remove(providerLoginFragment)
            }.commit()
        }
    }

    fun removeUploadPhotoFragment(supportFragmentManager: FragmentManager) {
        val uploadPhotoFragment = supportFragmentManager.findFragmentByTag("UploadPhotoFragment")
        if(uploadPhotoFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
                remove(uploadPhotoFragment)
            }.commit()
        }
    }

    /**
     * The addToBackStack flag only gates whether the add runs, since the transaction is never put
     * on the back stack. replace never replaces either; false only forces an add when an instance
     * already exists.
     */
    fun showDocumentsCameraSession(
        supportFragmentManager: FragmentManager,
        replace: Boolean? = null,
        noAnimation: Boolean? = null,
        addToBackStack: Boolean,
    ) {
        val documentsCameraSessionFragment = supportFragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
        // Traced: addToBackStack false with none present adds one; false with one present adds
        // another only when replace is false; true with none present adds nothing; true with one
        // present always adds a second on top.
        if(!addToBackStack || documentsCameraSessionFragment != null) {
            if (documentsCameraSessionFragment == null || replace == false || addToBackStack) {
                val sydeVioFragment = SydeVioFragment2()
                supportFragmentManager.beginTransaction().apply {
                    if (noAnimation == true) {
                        add(R.id.flSdkHolder, sydeVioFragment, "DocumentsCameraSessionFragment")
                    } else {
                        setCustomAnimations(R.anim.cross_fade_in, R.anim.cross_fade_out)
                        add(R.id.flSdkHolder, sydeVioFragment, "DocumentsCameraSessionFragment")
                    }
                }.commit()
            }
        }
    }

    fun showFaceCameraSession(supportFragmentManager: FragmentManager, addToBackStack: Boolean) {
        val faceCameraSessionFragment = supportFragmentManager.findFragmentByTag("FACE_CAMERA_SESSION_FRAGMENT")
        // Same gate as the documents session without the replace option: it adds when
        // addToBackStack is false or a session already exists, and does nothing when the flag is
        // true and none exists.
        if(!addToBackStack || faceCameraSessionFragment != null) {
            val faceCameraFragment = FaceCameraFragment2()
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.cross_fade_in, R.anim.cross_fade_out)
                add(R.id.flSdkHolder, faceCameraFragment, "FACE_CAMERA_SESSION_FRAGMENT")
            }.commit()
        }
    }

    /**
     * commitAllowingStateLoss lets this run even after the activity has saved its state, where
     * commit() would throw; the change can then be lost if that state is restored.
     */
    fun showIdentificationSessionInitial(supportFragmentManager: FragmentManager, isFirstFragment: Boolean) {
        val initialIdentificationSessionFragment = CountrySelectionFragment()
        supportFragmentManager.beginTransaction().apply {
            if(isFirstFragment) {
                setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
            }
            add(R.id.flSdkHolder, initialIdentificationSessionFragment, "IdentificationSessionInitialFragment")
        }.commitAllowingStateLoss()
    }

    /**
     * Builds the same fragment under the same tag as showIdentificationSessionInitial, so
     * hideIdentificationSession finds a screen opened by either.
     */
    fun showIdentificationSessionStart(supportFragmentManager: FragmentManager, isFirstFragment: Boolean) {
        val identificationSessionStartFragment = CountrySelectionFragment()
        supportFragmentManager.beginTransaction().apply {
            if(isFirstFragment) {
                setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
            }
            add(R.id.flSdkHolder, identificationSessionStartFragment, "IdentificationSessionInitialFragment")
        }.commitAllowingStateLoss()
    }

    fun popAuthenticationFragment(supportFragmentManager: FragmentManager) {
        val authenticationFragment = supportFragmentManager.findFragmentByTag("AuthenticationFragment")
        if(authenticationFragment != null) {
            // Removes without custom animations, unlike the remove methods above.
            supportFragmentManager.beginTransaction().apply {
                remove(authenticationFragment)
            }.commit()
        }
    }

    /**
     * Like showAuthenticationFragment, but replaces what the holder shows instead of adding on top.
     */
    fun openAuthenticationFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            // replace removes every fragment currently added to flSdkHolder, whatever its tag,
            // before adding the results screen.
            replace(R.id.flSdkHolder, IdentificationResultsFragment(), "AuthenticationFragment")
        }.commit()
    }

    fun hideIdentificationSession(supportFragmentManager: FragmentManager) {
        removeByTag(supportFragmentManager, "IdentificationSessionInitialFragment")
    }

    /** Over the screen it is opened from (the privacy policy's is drawn above the holder), as the upload screen is. */
    fun showAdditionalSupportFragment(supportFragmentManager: FragmentManager) {
        // Passes content_gallaza in place of addOnce's default flSdkHolder;
        // hideAdditionalSupportFragment finds it by tag alone, so the container doesn't matter
        // there.
        addOnce(supportFragmentManager, AdditionalSupportFragment(), "AdditionalSupportFragment", R.id.content_gallaza)
    }

    fun hideAdditionalSupportFragment(supportFragmentManager: FragmentManager) {
        removeByTag(supportFragmentManager, "AdditionalSupportFragment")
    }

    fun showProviderSelectionFragment(supportFragmentManager: FragmentManager) {
        // addOnce keeps a repeated call from stacking a duplicate while one is present.
        addOnce(supportFragmentManager, ProviderSelectionFragment(), "ProviderSelectionFragment")
    }

    fun showProviderLoginFragment(supportFragmentManager: FragmentManager) {
        addOnce(supportFragmentManager, ProviderLoginFragment(), "ProviderLoginFragment")
    }

    /** One already there (answered, under the later screens) gives way to a new one over them, with the answers given. */
    fun showQuestionnaire(supportFragmentManager: FragmentManager) {
        // commitNow runs the removal at once. With commit() it would still be pending, so addOnce
        // would find the old fragment by tag and return without adding the new one.
        supportFragmentManager.findFragmentByTag("QuestionnaireFragment")?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        addOnce(supportFragmentManager, QuestionnaireFragment(), "QuestionnaireFragment")
    }

    /**
     * The face photo result, under the tag the back and background handlers look it up by.
     */
    fun showIxsaVan(supportFragmentManager: FragmentManager, enter: Int, exit: Int) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(enter, exit)
            // There is no duplicate check here, and the caller chooses the animations; the
            // fragment goes into fragmentLayout rather than flSdkHolder.
            add(R.id.fragmentLayout, IxsaVanFragmentV2(), "FACE_CAMERA_RESULT_FRAGMENT")
        }.commit()
    }

    fun hideIxsaVan(supportFragmentManager: FragmentManager) {
        removeByTag(supportFragmentManager, "FACE_CAMERA_RESULT_FRAGMENT")
    }

    fun addLanguageFragment(supportFragmentManager: FragmentManager, enter: Int, exit: Int) {
        // Returns early when a language screen is already present, like addOnce, but it adds into
        // mainContainer with the caller's animations.
        if (supportFragmentManager.findFragmentByTag("LanguageFragment") != null) return
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(enter, exit)
            add(R.id.mainContainer, LanguageFragment(), "LanguageFragment")
        }.commit()
    }

    fun hideLanguageFragment(supportFragmentManager: FragmentManager, enter: Int, exit: Int) {
        val languageFragment = supportFragmentManager.findFragmentByTag("LanguageFragment") ?: return
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(enter, exit)
            remove(languageFragment)
        }.commit()
    }

    /**
     * Adds the screen over the holder unless one with the tag is already there.
     */
    private fun addOnce(supportFragmentManager: FragmentManager, fragment: androidx.fragment.app.Fragment, tag: String, container: Int = R.id.flSdkHolder) {
        // findFragmentByTag sees only transactions already executed, and commit() runs them later,
        // which is why showQuestionnaire removes with commitNow before calling here.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
            add(container, fragment, tag)
        }.commit()
    }

    private fun removeByTag(supportFragmentManager: FragmentManager, tag: String) {
        // A missing tag returns without starting a transaction; a present one leaves with the same
        // animations as the remove methods above.
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: return
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.stay, R.anim.slide_out_to_right)
            remove(fragment)
        }.commit()
    }

    /**
     * True when the fragment last added to the manager carries the tag.
     */
    fun isFragmentCurrentFragment(supportFragmentManager: FragmentManager, tag: String): Boolean {
        // Example: an empty fragments list yields null, which never equals tag, so the result is
        // false; a last fragment added without a tag also gives false.
        return supportFragmentManager.fragments.lastOrNull()?.tag == tag
    }
}
