package app.base;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.dialog2.TwoButtonDialog;

/**
 * Base activity holding one loading dialog and the latest message dialog; the loading flag is kept
 * apart from whether a dialog is showing.
 */
public abstract class DialogActivity extends AppCompatActivity {
    
    /**
     * Dialog di caricamento
     */
    protected LoaderDialog loadingDialog;
    
    /**
     * Dialog per la notifica dei messaggi
     */
    public TwoButtonDialog messageDialog;
    
    /**
     * Flag che indica se l'activity sta mostrando il caricamento
     */
    protected boolean loading = false;
    
    /**
     * Aggiunge il fragment passato come parametro al contenitore
     */
    public void replaceFragment(int containerId, Fragment fragment, String tag) {
        // No back stack and zero animation ids, so no custom animations are set.
        replaceFragmentAnimated(containerId, fragment, tag, false, 0, 0);
    }
    
    /**
     * Aggiunge il fragment passato come parametro al contenitore. Se richiesto, aggiunge la transazione al
     * backstack e mostra l'animazione impostata
     */
    public void replaceFragmentAnimated(int containerId, Fragment fragment, String tag, boolean addToBackStack, int enterAnim, int exitAnim) {
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        
        // Any fragment already under this tag is removed in its own committed step before the new
        // transaction is built.
        removeFragment(fragmentManager, tag);
        
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (addToBackStack)
            transaction.addToBackStack(tag);
        
        // Custom animations apply only when both ids are nonzero; the same pair is reused for pop.
        if ((enterAnim != 0) && (exitAnim != 0))
            transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        
        try {
            // A null or already added fragment is skipped; exceptions are printed and swallowed,
            // so callers get no failure signal.
            if ((fragment != null) && (!fragment.isAdded())) {
                transaction.add(containerId, fragment, tag);
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Inserisce il fragment passato come parametro nel contenitore. Se richiesto, aggiunge la transazione al
     * backstack e mostra l'animazione impostata
     */
    public void replaceFragmentAnimatedSafe(int containerId, Fragment fragment, String tag, boolean addToBackStack, int enterAnim, int exitAnim) {
     	// Same as the forced variant with forced set to false.
     	replaceFragmentAnimatedForced(containerId, fragment, tag, addToBackStack, enterAnim, exitAnim, false);
    }
    
    /**
     * Inserisce il fragment passato come parametro nel contenitore; se forced è true lo inserisce
     * anche quando il fragment risulta già aggiunto
     */
    public void replaceFragmentAnimatedForced(int containerId, Fragment fragment, String tag, boolean addToBackStack, int enterAnim, int exitAnim, boolean forced) {
        
        FragmentManager fragmentManager = null;
        try {
            fragmentManager = getSupportFragmentManager();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        
        removeFragment(fragmentManager, tag);
        
        assert fragmentManager != null;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (addToBackStack)
            transaction.addToBackStack(tag);
        
        if ((enterAnim != 0) && (exitAnim != 0))
            transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        
        try {
            // With forced true the fragment is inserted even when isAdded() is true.
            if ((fragment != null) && (forced || (!fragment.isAdded()))) {
            	transaction.replace(containerId, fragment, tag);
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Imposta se l'activity sta transitando il caricamento.
     */
    public void setLoading(boolean loading) {
        
        // Nascondo un eventuale dialog
        if ((loadingDialog != null) && loadingDialog.isShowing())
            loadingDialog.dismiss();
        
        this.loading = loading;
        
    }
    
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down.
        hideLoading();
        
        super.onDestroy();
    }
    
    /**
     * Nasconde il dialog di caricamento.
     */
    public void hideLoading() {
        
    	setLoading(false);
        
    }
    
    /**
     * Torna il fragment che ha il tag passato come parametro
     */
    public Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
    
    /**
     * Torna true se l'activity sta transitando il caricamento.
     */
    public boolean isLoading() {
        return loading;
    }
    
    /**
     * Mostra il messaggio in input all'utente
     */
    public void showMessage(String message) {
        
        showMessageDialog(this, message);
        
    }
    
    /**
     * Mostra il dialog per il caricamento.
     */
    public void showLoading() {
        
        // Se sta già caricando non imposto nuovamente lo stato di caricamento
        if (loading)
            return;
        
        // An earlier dialog is dismissed before its reference is replaced.
        if (loadingDialog != null)
        	loadingDialog.dismiss();
        
        // Imposto il dialog del caricamento.
        loadingDialog = new LoaderDialog(this);
        loadingDialog.show();
        
        // Imposto lo stato dell’activity.
        loading = true;
        
    }
    
    /**
     * Visualizza il messaggio in un dialog.
     */
    public void showMessageDialog(Context context, String message) {
        // Each call creates a new dialog and overwrites messageDialog; an earlier dialog stays on
        // screen.
        messageDialog = new TwoButtonDialog(context, message);
        messageDialog.setCancelable(true);
        messageDialog.show();
    }
    
    /**
     * Visualizza il messaggio in un dialog con il listener passato come parametro.
     */
    public void showMessageDialogWithListener(Context context, String message, View.OnClickListener listener) {
        messageDialog = new TwoButtonDialog(context, message, listener);
        messageDialog.setCancelable(true);
        messageDialog.show();
    }
    
    @Override
    protected void onPause() {
        
        // Dismisses any showing dialog but keeps the flag, so after resume showLoading returns
        // early until loading is reset.
        setLoading(loading);
        
        super.onPause();
        
    }
    
    /**
     * Rimuove l'eventuale fragment salvato con il tag in input
     */
    protected void removeFragment(FragmentManager fragmentManager, String tag) {
        
        // A null lookup leaves the manager untouched.
        Fragment fragmentTmp = fragmentManager.findFragmentByTag(tag);
        
        if (fragmentTmp != null) {
            fragmentManager.beginTransaction().remove(fragmentTmp).commitAllowingStateLoss();
        }
        
    }
    
}
