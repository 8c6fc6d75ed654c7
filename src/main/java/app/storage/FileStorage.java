package app.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.io.StorageException;

public class FileStorage
{
    public static String APP_DIR_NAME = "AirApp";

    /**
     * Sostituisce gli spazi con gli underscore
     */
    public static String toFileSafeName(String name) {
        return name.replace(" ", "_");
    }

    /**
     * Ritorna il path assoluto relativo alla directory per app del file passato
     */
    public static String resolveStoragePath(String fileName, String directoryName) throws StorageException {
        if(directoryName == null) {
            if(!hasAppDirName())
                throw new StorageException("la variabile APP_DIR_NAME, contenente il nome di base della cartella contenente i file dell'app, non e' valorizzata");
            directoryName = APP_DIR_NAME;
        }
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            return new File(Environment.getExternalStorageDirectory(), directoryName + "/" + toFileSafeName(fileName)).getAbsolutePath();
        }
        return fileName;
    }

    public static boolean deleteStoredFile(Context context, String fileRelativePath){

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            return new File(Environment.getExternalStorageDirectory(), APP_DIR_NAME + "/" + fileRelativePath).delete();
        } else {

            return context.deleteFile(fileRelativePath);
        }

    }

    public static boolean storageFileExists(String fileRelativePath) throws StorageException {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            return new File(fileRelativePath).exists();
        }
        return false;
    }


    public static String getAbsoluteStoragePath(String relativePath)
    {
        return new File(Environment.getExternalStorageDirectory(), relativePath).getAbsolutePath();
    }

    public static boolean ensureDirectory(String directory) {

        if(directory == null)
            directory = APP_DIR_NAME;

        File file = new File(Environment.getExternalStorageDirectory(), directory);
        if (!file.exists()) {
            return file.mkdirs();
        } else
            return true;
    }


    public static boolean storageDirExists(String directory){
        File dir= new File(Environment.getExternalStorageDirectory(), directory);
        return dir.exists();
    }


    private static boolean hasAppDirName(){
        return APP_DIR_NAME != null ? !APP_DIR_NAME.equals("") : false;
    }




    /**
     * Salva il byte array passato con il nome specificato come file all'interno della directory indicata.
     * Se directoryName e' a null, la directory sara' quella principale della app su sdcard (APP_DIR_NAME)
     */

    public static String saveFile(Context context, String fileName, byte[] fileByteArray, String directoryName) throws StorageException {
        String absolutePath = null;
        absolutePath = prepareFile(context, fileName, directoryName);
        FileOutputStream outPutStream = null;
        try {
            outPutStream = new FileOutputStream(new File(absolutePath));
            outPutStream.write(fileByteArray);
            outPutStream.close();
        } catch (Exception e) {
            e.printStackTrace();

            try {
                if (outPutStream != null) {
                    outPutStream.close();
                }
            } catch (IOException e2) {

                e2.printStackTrace();
            }
            absolutePath = null;
        }
        finally{
            return absolutePath;
        }
    }


    /**
     * Sanifica il nome del file, controlla che non esista gia un file con quel nome e crea ricorsivamente la directory nel path se non e' gia esistente
     * Ritorna il nome assoluto del file
     */
    private static String prepareFile(Context context, String fileName, String directoryName) throws StorageException {
        ensureDirectory(directoryName);
        fileName = resolveStoragePath(toFileSafeName(fileName), directoryName);
        if (storageFileExists(fileName)) {
            deleteStoredFile(context, fileName);
        }
        return fileName;
    }

}
