/*
 * Keeps the single Promo in memory, loaded once from the file "wpromo" when the singleton is
 * created, and keeps it in step with that file through savePromo and clearPromo.
 */
package se.talrinix.dao;

import se.talrinix.entity.Promo;

public final class PromoStore {

	private static PromoStore instance = new PromoStore();
	private Promo promo;
	
	public static PromoStore getInstance() {
		return instance;
	}
	
	/**
	 * A missing context or an unreadable file leaves promo null.
	 */
	private PromoStore() {
		try {
			promo = (Promo) PersistenceManager.getInstance().loadEntity("wpromo");
		} catch (PersistenceException e) {
			
		}
	}
	
	public final void savePromo(Promo promo) throws PersistenceException {
		PersistenceManager.saveToFile("wpromo", promo);
		this.promo = promo;
	}
	
	public final Promo getPromo() {
		return promo;
	}
	
	public final void clearPromo() {
		try {
			PersistenceManager.removeFile("wpromo");
		} catch (PersistenceException e) {
			// no context available
		}
		this.promo = null;
	}
}
