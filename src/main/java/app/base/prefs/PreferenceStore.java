package app.base.prefs;

import app.branch.KeyBuilder;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Classe dedicata al salvataggio delle preferenze
 */
public final class PreferenceStore {
	
	/**
	 * get boolean
	 */
	public static synchronized boolean getBoolean(Context context, String file_name, String key, boolean defaultValue) {
		SharedPreferences sp = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE. A null context is caught; only this getter reports
			// it to Crashlytics with file and key.
			sp = context.getSharedPreferences(file_name, 0);
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.log("preferenza richiesta: " + file_name + " - chiave : " + key);
			crashlytics.recordException(ne);
			return defaultValue;
		}
		return sp.getBoolean(key, defaultValue);
	}
	
	/**
	 * get int
	 */
	public static int getInt(Context context, String file_name, String key, int defaultValue) {
		SharedPreferences sp = null;
		try {
			sp = context.getSharedPreferences(file_name, 0);
		} catch (NullPointerException ne) {
			return defaultValue;
		}
		return sp.getInt(key, defaultValue);
	}
	
	/**
	 * get Date
	 */
	public static Date getDate(Context context, String file_name, String key, Date defaultValue) {
		SharedPreferences sp = null;
		try {
			sp = context.getSharedPreferences(file_name, 0);
			// A stored value or the default's time is copied into a new Date. A null defaultValue
			// throws here, so null is returned even when a date is stored.
			long dateTime = sp.getLong(key, defaultValue.getTime());
			Date date = new Date();
			date.setTime(dateTime);
			return date;
		} catch (NullPointerException ne) {
			return defaultValue;
		}
	}
	
	/**
	 * get string
	 */
	public static String getString(Context context, String file_name, String key, String defaultValue) {
		SharedPreferences sp = null;
		try {
			sp = context.getSharedPreferences(file_name, 0);
		} catch (NullPointerException ne) {
			return defaultValue;
		}
		return sp.getString(key, defaultValue);
	}
	
	/**
	 * @param context il contesto
	 * @param file_name il nome del file delle preferenze
	 * @param key la chiave della preferenza
	 * @param defaultValue il valore di default
	 * @param isEncrypted stabilisce se il dato memorizzato deve essere decriptato oppure no
	 * @return la preferenza cercata. Se isEncrypted == true la preferenza è decriptata
	 */
	public static String getDecryptedString(Context context, String file_name, String key, String defaultValue, boolean isEncrypted) {
		SharedPreferences sp = null;
		String result;
		try {
			sp = context.getSharedPreferences(file_name, 0);
			if (isEncrypted) {
				String value = sp.getString(key, defaultValue);
				// A value equal to the default, ignoring case, is returned without decryption. A
				// null default makes this throw, giving "". Decryption failure gives null.
				if (value.equalsIgnoreCase(defaultValue)) {
					result = value;
				} else {
					result = null;
					try {
						result = AESCrypt.decrypt(KeyBuilder.buildKey(), value);
					} catch (GeneralSecurityException e) {
						e.printStackTrace();
					}
				}
			} else {
				result = sp.getString(key, defaultValue);
			}
		} catch (Exception ne) {
			// Any failure, including a null context, yields "" rather than defaultValue.
			result = "";
		}
		return result;
	}
	
	/**
	 * put boolean
	 */
	public static void putBoolean(Context context, String file_name,  String key, boolean value) {
		
		try {
			context.getSharedPreferences(file_name, 0).edit().putBoolean(key, value).apply();
		} catch (NullPointerException ne) {
			return;
		}
		
	}
	
	/**
	 * set Date
	 */
	public static void putDate(Context context, String file_name, String key, Date value) {
		try {
			context.getSharedPreferences(file_name, 0).edit().putLong(key, value.getTime()).apply();
		} catch (NullPointerException ne) {}
	}
	
	/**
	 * put long
	 */
	public static void putLong(Context context, String file_name,  String key, Long value) {
		try {
			// Unboxing a null value throws and is caught, so nothing is written.
			context.getSharedPreferences(file_name, 0).edit().putLong(key, value).apply();
		} catch (NullPointerException ne) {}
	}
	
	/**
	 * put int
	 */
	public static void putInt(Context context, String file_name, String key, int value) {
		try {
			context.getSharedPreferences(file_name, 0).edit().putInt(key, value).apply();
		} catch (NullPointerException ne) {}
	}
	
	/**
	 * set string
	 */
	public static void putString(Context context, String fileName, String key, String value) {
		try {
			context.getSharedPreferences(fileName, 0).edit().putString(key, value).apply();
		} catch (NullPointerException ne) {}
	}
	
	/**
	 * @param context il contesto
	 * @param filename il nome del file
	 * @param key la chiave
	 * @param value il valore
	 * @param isEncrypted  stabilisce se il dato deve essere criptato prima di essere memorizzato oppure no
	 */
	public static void putEncryptedString(Context context, String filename, String key, String value, boolean isEncrypted) {
		// Unlike the other writers, a null context is not caught here. On encryption failure
		// nothing is written and the old value stays.
		SharedPreferences prefs = context.getSharedPreferences(filename, 0);
		if (isEncrypted) {
			try {
				String encryptedString = AESCrypt.encrypt(KeyBuilder.buildKey(), value);
				prefs.edit().putString(key, encryptedString).apply();
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
		} else {
			prefs.edit().putString(key, value).apply();
		}
	}
	
	/**
	 * remove the given key from shared pref
	 */
	public static void remove(Context context, String filename, String key) {
		try {
			context.getSharedPreferences(filename, 0).edit().remove(key).apply();
		} catch (NullPointerException ne) {
			return;
		}
	}
	
	/**
	 * Forms of the getters and setters above under the names that the app calls; same files, same keys.
	 */
	public static String getString2(Context context, String file_name, String key, String defaultValue) {
		return getString(context, file_name, key, defaultValue);
	}

	public static int getInt2(Context context, String file_name, String key, int defaultValue) {
		return getInt(context, file_name, key, defaultValue);
	}

	public static void putString2(Context context, String fileName, String key, String value) {
		putString(context, fileName, key, value);
	}

	public static void putBoolean2(Context context, String file_name, String key, boolean value) {
		putBoolean(context, file_name, key, value);
	}

	public static void putInt2(Context context, String file_name, String key, int value) {
		putInt(context, file_name, key, value);
	}

	public static void putLong2(Context context, String file_name, String key, Long value) {
		putLong(context, file_name, key, value);
	}

	public static void remove2(Context context, String filename, String key) {
		remove(context, filename, key);
	}

	/**
	 * recupera dalle shared preference la lista dei magazine/ riviste a cui l'utente
	 * ha iscritto si
	 */
	public static Set<String> getMagazineList(Context context, String filename) {
		SharedPreferences prefs = context.getSharedPreferences(filename, 0);
		// Absent key gives an empty set.
		Set<String> objList = prefs.getStringSet("magazine_list", new HashSet<String>());
		return objList;
	}
	
	/**
	 * Salva nelle sharedPref la lista dei magazine/ riviste a cui l'utente
	 * ha iscritto
	 */
	public static void setMagazineList(Context context, String filename, Set<String> objList) {
		// apro le shared
		SharedPreferences prefs = context.getSharedPreferences(filename, 0);
		SharedPreferences.Editor editor = prefs.edit();
		// rimuove le vecchie shared e scrivo i nuovi dati
		editor.remove("magazine_list").commit();
		editor.putStringSet("magazine_list", objList);
		// salvo
		editor.commit();
	}
	
	/**
	 * Aggiunge un elemento alla lista dei magazine/ riviste a cui l'utente
	 * ha iscritto
	 */
	public static void addToMagazineList(Context context, String filename, String toBeAdded) {
		// Null is ignored; a duplicate leaves the set unchanged.
		if (toBeAdded != null) {
			// recupero la lista di item salvati
			Set<String> objList = getMagazineList(context, filename);
			// aggiungo
			objList.add(toBeAdded);
			// salvo
			setMagazineList(context, filename, objList);
		}
	}
	
	/**
	 * verifica che un certo elemento sia contenuto nella lista dei magazine/ riviste a cui l'utente
	 * ha iscritto
	 */
	public static boolean isInMagazineList(Context context, String filename, String element) {
		if (element != null) {
			Set<String> objList = getMagazineList(context, filename);
			// Exact, case-sensitive match.
			for(String stringa : objList) {
				if (stringa.equals(element)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * ritorna la stringa nella shared che corrisponde esattamente all'elemento
	 */
	private static String findInMagazineList(Context context, String filename, String element) {
		if(element != null){
			Set<String> objList = getMagazineList(context,filename);
			for (String stringa: objList) {
				if (stringa.equals(element)) {
					return stringa;
				}
			}
		}
		return null;
	}
	
	/**
	 * Rimuove un elemento dalle riviste iscritte
	 */
	public static void removeFromMagazineList(Context context, String filename, String toBeRemoved){
		if(toBeRemoved != null){
			// recupero la lista dei magazine
			Set<String> objList = getMagazineList(context,filename);
			// cerco se presente l'elemento, se si elimino
			String fromShared = findInMagazineList(context, filename, toBeRemoved);
			if(fromShared !=  null){
				objList.remove(fromShared);
			}
			// salvo la nuova lista
			setMagazineList(context, filename,objList);
		}
	}
	
	/**
	 * Verifica la chiave nelle preferences
	 */
	public static boolean containsKey(Context context, String file_name, String key) {
		if (context.getSharedPreferences(file_name, 0).contains(key)) {
			return true;
		} else {
			return false;
		}
	}
	
}
