/*
 * Shows the launcher's typography settings: three font slots (primary, secondary, smartspace),
 * each with a pick and a reset preference, plus text style and condensed text toggles. Clicks and
 * picker results go to TypographyFragmentCallback, told apart by an integer index (0–5 for
 * preference clicks, 6–8 for pickers). Each slot's summary comes from reading "<slot>_font.ttf" in
 * the app files directory on a background dispatcher and taking the font name that FontFileParser
 * reads from it. The fragment listens to the app preferences and recomputes one slot's summary
 * whenever that slot's font id key changes.
 */
package projekt.launcher.fragments.theming

import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.android.launcher3.CondensedTextHandler
import com.android.launcher3.DispatcherHolder
import com.android.launcher3.FontDataInput
import com.android.launcher3.FontFileParser
import com.android.launcher3.FontPickerContract
import com.android.launcher3.LaunchContextHolder
import com.android.launcher3.TextStyleHandler
import com.android.launcher3.TypographyFragmentCallback
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.fragments.PreferenceBaseFragment

class TypographyFragment : PreferenceBaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Each lookup is lazy because findPreference only finds these keys after
     * addPreferencesFromResource has inflated the XML; the !! throws if a key is absent from
     * typography_preferences, so these keys must match the XML.
     */
    private val primaryFontPreference by lazy { findPreference<Preference>("pref_font_primary")!! }
    private val primaryFontResetPreference by lazy { findPreference<Preference>("pref_font_reset_primary")!! }
    private val secondaryFontPreference by lazy { findPreference<Preference>("pref_font_secondary")!! }
    private val secondaryFontResetPreference by lazy { findPreference<Preference>("pref_font_reset_secondary")!! }
    private val smartspaceFontPreference by lazy { findPreference<Preference>("pref_font_smartspace")!! }
    private val smartspaceFontResetPreference by lazy { findPreference<Preference>("pref_font_reset_smartspace")!! }

    private val textStylePreference by lazy { findPreference<Preference>("pref_text_style")!! }
    private val condensedTextPreference by lazy { findPreference<Preference>("pref_use_condensed_text")!! }

    /**
     * These launchers are created during construction because Android only accepts
     * registerForActivityResult before the fragment is started. TypographyFragmentCallback
     * launches them, so they are not private.
     */
    val primaryFontPicker =
        registerForActivityResult(FontPickerContract(), TypographyFragmentCallback(this, 6))
    /**
     * Every launcher and click listener gets a distinct index, so the same callback class can
     * serve all nine entry points.
     */
    val secondaryFontPicker =
        registerForActivityResult(FontPickerContract(), TypographyFragmentCallback(this, 7))
    val smartspaceFontPicker =
        registerForActivityResult(FontPickerContract(), TypographyFragmentCallback(this, 8))

    /**
     * Order matters: the XML must be inflated before the first lazy property is read, and the
     * listeners and summaries all rely on those properties.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.typography_preferences)

        // Install preference callbacks
        primaryFontPreference.onPreferenceClickListener = TypographyFragmentCallback(this, 0)
        primaryFontResetPreference.onPreferenceClickListener = TypographyFragmentCallback(this, 1)
        secondaryFontPreference.onPreferenceClickListener = TypographyFragmentCallback(this, 2)
        secondaryFontResetPreference.onPreferenceClickListener = TypographyFragmentCallback(this, 3)
        smartspaceFontPreference.onPreferenceClickListener = TypographyFragmentCallback(this, 4)
        smartspaceFontResetPreference.onPreferenceClickListener = TypographyFragmentCallback(this, 5)

        // The two style toggles use shared singleton change listeners instead of
        // TypographyFragmentCallback, and no summary here depends on them.
        textStylePreference.onPreferenceChangeListener =
            TextStyleHandler.instance
        condensedTextPreference.onPreferenceChangeListener =
            CondensedTextHandler.instance

        // Summaries are computed once here; later refreshes come only through
        // onSharedPreferenceChanged.
        updatePrimaryFontSummary()
        updateSecondaryFontSummary()
        updateSmartspaceFontSummary()

        // Registered last, so any change after this point refreshes the matching summary.
        App.getPrefs().registerListener(this)
    }

    /**
     * Returns the launched Job; the outer coroutine runs on LaunchContextHolder.launchContext, and
     * lifecycleScope cancels it when the fragment's lifecycle is destroyed, so no summary is set
     * afterwards.
     */
    private fun updatePrimaryFontSummary() = lifecycleScope.launch(LaunchContextHolder.launchContext) {
        val currentFontFilename = "primary_font"
        // File access and parsing run on DispatcherHolder.dispatcher; await below suspends the
        // outer coroutine without blocking it.
        val fontInfo = async(DispatcherHolder.dispatcher) {
            val fontFile = File(
                App.getContext().filesDir,
                "$currentFontFilename.ttf"
            )
            // With no file the block yields null, so the summary falls back to
            // theming_category_font_title.
            if (fontFile.exists()) {
                try {
                    // If the file disappears after the exists check, the FileNotFoundException
                    // thrown here is an IOException and yields the placeholder name.
                    val input = FileInputStream(
                        File(
                            App.getContext().filesDir,
                            "$currentFontFilename.ttf"
                        )
                    )
                    val parser = FontFileParser()
                    parser.input = FontDataInput(input)
                    // use closes the stream once header and tables are read, also when reading
                    // throws; fontName is read afterwards from the already parsed data.
                    input.use { parser.readHeader(); parser.readTables() }
                    parser.fontName
                } catch (e: IOException) {
                    // Font file present but unreadable
                    "custom_primary_font"
                }
            } else null
        }
        // A null result from the background block, whether from a missing file or a null name,
        // falls back to the default title.
        primaryFontPreference.setSummary(fontInfo.await()
            ?: getString(R.string.theming_category_font_title))
    }

    /**
     * Same steps as the primary slot, with its own file name and placeholder name.
     */
    private fun updateSecondaryFontSummary() = lifecycleScope.launch(LaunchContextHolder.launchContext) {
        val currentFontFilename = "secondary_font"
        val fontInfo = async(DispatcherHolder.dispatcher) {
            val fontFile = File(
                App.getContext().filesDir,
                "$currentFontFilename.ttf"
            )

            if (fontFile.exists()) {
                try {
                    val input = FileInputStream(
                        File(
                            App.getContext().filesDir,
                            "$currentFontFilename.ttf"
                        )
                    )
                    val parser = FontFileParser()
                    parser.input = FontDataInput(input)
                    input.use { parser.readHeader(); parser.readTables() }
                    parser.fontName
                } catch (e: IOException) {
                    // Font file present but unreadable
                    "custom_secondary_font"
                }
            } else null
        }
        secondaryFontPreference.setSummary(fontInfo.await()
            ?: getString(R.string.theming_category_font_title))
    }

    /**
     * Same steps as the primary slot, with its own file name and placeholder name.
     */
    private fun updateSmartspaceFontSummary() = lifecycleScope.launch(LaunchContextHolder.launchContext) {
        val currentFontFilename = "smartspace_font"
        val fontInfo = async(DispatcherHolder.dispatcher) {
            val fontFile = File(
                App.getContext().filesDir,
                "$currentFontFilename.ttf"
            )

            if (fontFile.exists()) {
                try {
                    val input = FileInputStream(
                        File(
                            App.getContext().filesDir,
                            "$currentFontFilename.ttf"
                        )
                    )
                    val parser = FontFileParser()
                    parser.input = FontDataInput(input)
                    input.use { parser.readHeader(); parser.readTables() }
                    parser.fontName
                } catch (e: IOException) {
                    // Font file present but unreadable
                    "custom_smartspace_font"
                }
            } else null
        }
        smartspaceFontPreference.setSummary(fontInfo.await()
            ?: getString(R.string.theming_category_font_title))
    }

    /**
     * Only the three font id keys trigger work; a null or any other key is ignored. Each refresh
     * re-reads that slot's .ttf file, so a new id shows the name of whatever file is stored at
     * that moment.
     */
    override fun onSharedPreferenceChanged(defaultPrefs: SharedPreferences?, key: String?) {
        when (key) {
            "primary_font_id" -> updatePrimaryFontSummary()
            "secondary_font_id" -> updateSecondaryFontSummary()
            "smartspace_font_id" -> updateSmartspaceFontSummary()
        }
    }

    companion object {
        /** Text style index stored when none is chosen (normal; see LauncherPrefs.getTextStyle). */
        const val DEFAULT_VALUE = 0
    }
}
