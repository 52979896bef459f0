/*
 * Wires the greenDAO data-access objects for bookmarks and notes onto one database. Each gets its
 * own copy of the shared configuration and an identity cache of the requested scope type, and
 * registerDao lets the base session find the right DAO from an entity class.
 */
package net.meldelio.library;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookmarkDaoConfig;
    private final DaoConfig notesDaoConfig;
    private final BookmarkDao bookmarkDao;
    private final NotesDao notesDao;
    
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Clones the config so that the identity scope set up next belongs to this session only;
        // the config must exist before the DAO that takes it is built.
        bookmarkDaoConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkDaoConfig.initIdentityScope(type);
        notesDaoConfig = daoConfigMap.get(NotesDao.class).clone();
        notesDaoConfig.initIdentityScope(type);
        bookmarkDao = new BookmarkDao(bookmarkDaoConfig, this);
        notesDao = new NotesDao(notesDaoConfig, this);
        registerDao(Bookmark.class, bookmarkDao);
        registerDao(Notes.class, notesDao);
    }
    
    /**
     * Empties only the in-memory identity caches of both DAOs; rows in the database are untouched.
     */
    public void clear() {
        bookmarkDaoConfig.getIdentityScope().clear();
        notesDaoConfig.getIdentityScope().clear();
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public NotesDao getNotesDao() {
        return notesDao;
    }

}
