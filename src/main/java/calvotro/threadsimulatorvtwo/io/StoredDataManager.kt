/*
 * Stores one boolean flag about the Play Store rating notice in the Preferences DataStore
 * "settings". A suspending edit writes the flag, and a Flow reads it back.
 */
package calvotro.threadsimulatorvtwo.io

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate keeps a single DataStore per process for this file name.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class StoredDataManager(val context: Context) {

    private val dataStore: DataStore<Preferences> = context.dataStore

    suspend fun hasNotifiedAboutPlayStoreRating(notified: Boolean) {
        dataStore.edit { preferences ->
            preferences[NOTIFIED_ABOUT_PLAY_STORE_RATING] = notified
        }
    }

    // Emits null until the flag is first written, then emits again on each change to the stored
    // preferences.
    fun isNotifiedAboutPlayStoreRating(): Flow<Boolean?> {
        return dataStore.data
            .map { preferences ->
                preferences[NOTIFIED_ABOUT_PLAY_STORE_RATING]
            }
    }

    companion object {
        val NOTIFIED_ABOUT_PLAY_STORE_RATING = booleanPreferencesKey("notified_about_play_store_rating")
    }
}
