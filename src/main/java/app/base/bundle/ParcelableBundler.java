package app.base.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.model.annotation.RuntimeFieldTarget;

import java.lang.reflect.Field;

/**
 * Contiene un insieme di metodi utili per etichettare e salvare le classi parcelable.
 */
public final class ParcelableBundler {
	
	/**
	 * Verifica se il field in parametro sia etichettato con l'annotation RuntimeFieldTarget
	 */
	public static boolean isAnnotated(Field field) {
		
		return (field.getAnnotation(RuntimeFieldTarget.class) != null);
		
	}
	
	/**
	 * Verifica se il field in parametro implementi l'interfaccia Parcelable
	 */
	public static boolean isParcelable(Field field) {
		
		// Only interfaces declared directly by the field's type count; Parcelable inherited from a
		// superclass or subinterface, or a field typed Parcelable itself, returns false.
		for (Class<?> myInterface : field.getType().getInterfaces()) {
			
			if (myInterface == Parcelable.class)
				return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * ripristina il fragment in parametro con l'ultimo stato salvato
	 */
	public static void restoreParcelables(Bundle savedInstanceState, Fragment fragment) {
		
		if (savedInstanceState != null) {
			
			// getDeclaredFields skips superclass fields; the field name is the bundle key.
			for (Field field : fragment.getClass().getDeclaredFields()) {
				
				if (isAnnotated(field) && isParcelable(field)){
					
					try {
						
						field.setAccessible(true);
						
						Parcelable braccelet = savedInstanceState.getParcelable(field.getName());
						// A missing key leaves the field's current value.
						if (braccelet != null) {
							field.set(fragment, braccelet);
						}
						
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Salva sul bundle i parcelable contenuti nel fragment in parametro
	 */
	public static void saveParcelables(Bundle outState, Fragment fragment) {
		
		for (Field field : fragment.getClass().getDeclaredFields()) {
			
			if (isAnnotated(field) && isParcelable(field)) {
				
				try {
					
					field.setAccessible(true);
					
					Parcelable braccelet = (Parcelable) field.get(fragment);
					// Null fields are not written, so restore keeps their initial value.
					if (braccelet != null) {
						outState.putParcelable(field.getName(), braccelet);
					}
					
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				
			}
			
		}
		
	}
	
}
