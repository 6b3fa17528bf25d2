package configs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preference store.
 */
fun getPreferences(context: Context): SharedPreferences {
    // Every caller gets the same "configs" file, private to this app.
    return context.getSharedPreferences("configs", Context.MODE_PRIVATE)
}
