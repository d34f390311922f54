/*
 * Saves and loads entities as single Java-serialized objects in the app's private file area, using
 * the Context from MainApplication.getAppContext. save builds the file name from the entity's id
 * and simple class name and passes it to saveToFile. delete rebuilds that same name, while
 * loadEntity, saveToFile and removeFile take any name the caller picks. Only loadEntity is an
 * instance method, so callers reach it through getInstance. saveAvatar downloads a friend's
 * picture and stores it as a JPEG in the same area.
 */
package se.talrinix.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import se.talrinix.MainApplication;
import se.talrinix.avatar.AvatarLoader;
import se.talrinix.entity.Entity;
import se.talrinix.entity.Friend;

/**
 * Stores each entity as one Java-serialized object in an app-private file. Methods throw
 * PersistenceException when there is no application context; save and saveToFile also throw for a
 * null entity, and save for an id below 1.
 */
public final class PersistenceManager {
	
	/**
	 * Created eagerly when the class loads; the constructor is empty, so the instance holds no
	 * state.
	 */
	private static PersistenceManager instance = new PersistenceManager();
	
	static PersistenceManager getInstance() {
		return instance;
	}
	
	private PersistenceManager() {
		
	}
	
	/**
	 * Returns the bare names of every file in the private area, so entity files, the promo file
	 * and avatar images all appear together.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList listFiles() throws PersistenceException {
		Context ctx = MainApplication.getAppContext();
		
		if (ctx == null) {
			throw new PersistenceException("Null context");
		}
		
		ArrayList result = new ArrayList();
		String[] files = ctx.fileList();
		result.addAll(Arrays.asList(files));
		return result;
	}
	
	public static void delete(Entity entity) throws PersistenceException {
		Context ctx = MainApplication.getAppContext();
		
		if (ctx == null) {
			throw new PersistenceException("Null context");
		}
		
		// Uses the same naming as save, so a file written by saveToFile under another name is not
		// found; a null entity fails here with NullPointerException.
		String filename = fileNameFor(entity);
		ctx.deleteFile(filename);
	}
	
	/**
	 * Builds "<id>.<SimpleClassName>", e.g. a Friend with id 42 becomes "42.Friend".
	 */
	private static String fileNameFor(Entity entity) {
		StringBuffer filename = new StringBuffer();
		filename.append(entity.getId()).append('.').append(entity.getClass().getSimpleName());
		return filename.toString();
	}
	
	public final Entity loadEntity(String filename) throws PersistenceException {
		Context ctx = MainApplication.getAppContext();
		
		if (ctx == null) {
			throw new PersistenceException("Null context");
		}
		
		ObjectInputStream oin = null;
		FileInputStream in = null;
		
		// Checking existence first lets a missing file return null quietly instead of logging an
		// IOException.
		File file = ctx.getFileStreamPath(filename);
		
		try {
			if (file.exists()) {
				in = ctx.openFileInput(filename);	
				oin = new ObjectInputStream(in);
				Object object = oin.readObject();
				// A stored object that is not an Entity also yields null.
				return returnAsEntityIfPossible(filename, object);
			} else {
				return null;
			}
		} catch (ClassNotFoundException e) {
			// Error, no such class, should not happen.
			Log.e("PersistenceManager.load", "class not found error", e);
		} catch (IOException e) {
			// Error when loading
			Log.e("PersistenceManager.load", "fileName = " + filename, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
			if (oin != null) {
				try {
					oin.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
		}

		// Reached only after a logged ClassNotFoundException or IOException, so callers cannot
		// tell a broken file from a missing one.
		return null;
	}
	
	private Entity returnAsEntityIfPossible(String filename, Object o) {
		if (o instanceof Entity) {
			return (Entity) o;
		} else {
			return null;
		}
	}
	
	public static void saveToFile(String filename, Entity entity) throws PersistenceException {
		Context ctx = MainApplication.getAppContext();
		
		if (ctx == null) {
			throw new PersistenceException("Null context");
		}
		
		if (entity == null) {
			throw new PersistenceException("Can not save a null Entity.");
		}
		
		FileOutputStream out = null;
		ObjectOutputStream oos = null;
		
		try {
			// MODE_PRIVATE replaces any earlier content; an IOException here or while writing is
			// logged and not rethrown, so the caller gets no signal that nothing was saved.
			out = ctx.openFileOutput(filename, Context.MODE_PRIVATE);                
			oos = new ObjectOutputStream(out);
			oos.writeObject(entity);
		} catch (IOException e) {
			Log.e("PersistenceManager.save", "fileName = " + filename, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
		}
	}

	public static void save(Entity entity) throws PersistenceException {
		if (entity == null) {
			throw new PersistenceException("Can not save a null Entity.");
		}
		// A new entity keeps the default id 0 and is rejected here, as is any entity holding
		// Friend.defaultId.
		if (entity.getId() < 1) {
			throw new PersistenceException("Id not set for Entity.");
		}
		String filename = fileNameFor(entity);
		saveToFile(filename, entity);
	}
	
	public static void removeFile(String filename) throws PersistenceException {
		Context ctx = MainApplication.getAppContext();
		if (ctx == null) {
			throw new PersistenceException("Null context");
		}
		ctx.deleteFile(filename);
	}
	
	/**
	 * Fetches over the network on the calling thread and blocks until done; every failure,
	 * including a null context or an image BitmapFactory cannot decode, is caught and only logged.
	 */
	public static void saveAvatar(final Friend friend) {
		try {
			URL url = new URL(AvatarLoader.getAvatarUrl(friend));
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();
	        Bitmap bmp = BitmapFactory.decodeStream(is);
	        is.close();
	        
	        Context ctx = MainApplication.getAppContext();
	        FileOutputStream out = ctx.openFileOutput(AvatarLoader.getAvatarFileName(friend), Context.MODE_PRIVATE); 
	                        
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception ex) {
			Log.e("AVATAR", "Error saving avatar for " + friend.getUsername(), ex);
		}
	}
}
