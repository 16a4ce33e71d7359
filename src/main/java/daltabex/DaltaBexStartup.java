/*
 * On workbench startup, installs a CDT code formatter profile shipped inside this plugin into the
 * instance-scope preferences, unless a custom profile with the ID "_QX On K&R" is already stored.
 * earlyStartup only schedules the work on the UI thread. The scheduled task reads the stored
 * custom profiles and scans them for that ID. If the ID is absent, it loads the bundled XML,
 * upgrades and adds each custom profile, then writes and commits the list. setDefaultCodeFormatter
 * separately points the formatter_profile key at a cppstyle formatter, but earlyStartup does not
 * call it.
 */
package daltabex;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.cdt.internal.ui.preferences.PreferencesAccess;
import org.eclipse.cdt.internal.ui.preferences.formatter.FormatterProfileManager;
import org.eclipse.cdt.internal.ui.preferences.formatter.FormatterProfileStore;
import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileManager;
import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileVersioner;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class DaltaBexStartup implements IStartup {

	@Override
	public void earlyStartup() {
        // 在 earlyStartup 进行初始化
		addQXCodeFormatProfile();
	}
	
	/**
	 * Sets the key both on the persistent instance node and as the default of the CDT UI store.
	 * Only the node is flushed, and a flush failure is just printed while the method carries on.
	 */
	@SuppressWarnings("deprecation")
    private void setDefaultCodeFormatter() {
        // 获取首选项节点
        Preferences preferences = InstanceScope.INSTANCE.getNode("org.eclipse.cdt.core");

        // 切换指定的Formatter
        preferences.put("formatter_profile", "org.wangzw.plugin.cppstyle.CppCodeFormatter"); //$NON-NLS-1$
        IPreferenceStore cPreferenceStore = CUIPlugin.getDefault().getPreferenceStore();
        cPreferenceStore.setDefault("formatter_profile", "org.wangzw.plugin.cppstyle.CppCodeFormatter");

        // 更新首选项
        try {
            preferences.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }

        System.out.println("Default code formatter set to: org.wangzw.plugin.cppstyle.CppCodeFormatter");
    }

	/**
	 * asyncExec queues the runnable on the UI thread, so earlyStartup returns before any profile
	 * is read or written.
	 */
	private void addQXCodeFormatProfile() {
		// 使用 Display 进行异步 UI 更新
        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
            @Override
            public void run() {
                try {
                	ProfileVersioner qxProfileVersioner = new ProfileVersioner();
            		// 使用指定的版本控制器
                    FormatterProfileStore qxFormatterProfileStore = new FormatterProfileStore(qxProfileVersioner);
                    // The same instance scope is used for reading, writing and committing, so the
                    // new profile lands beside the ones already stored.
                    IScopeContext scope = PreferencesAccess.getOriginalPreferences().getInstanceScope();
                    
                    List<ProfileManager.Profile> oldCustomProfiles = qxFormatterProfileStore.readProfiles(scope);
                    // When nothing is stored yet, an empty list lets the manager be built and the
                    // scan below finish with no match.
                    if(oldCustomProfiles == null) {
                    	oldCustomProfiles = new ArrayList<ProfileManager.Profile>();
                    }
                    
                    // The manager wraps the existing list, so the added profile joins the user's
                    // profiles rather than replacing them.
                    FormatterProfileManager qxCustomManager = new FormatterProfileManager(oldCustomProfiles, scope, PreferencesAccess.getOriginalPreferences(), qxProfileVersioner);
                    
                    // 检查文件中是否有要添加的代码格式配置文件,如果有那么直接禁止修改代码格式配置文件的行为,否则修改配置文件
                    for (Iterator<ProfileManager.Profile> custom_iter = oldCustomProfiles.iterator(); custom_iter.hasNext(); ) {
                    	Object custom_obj= custom_iter.next();
                    	if (custom_obj instanceof ProfileManager.CustomProfile) {
                            ProfileManager.CustomProfile customProfile= (ProfileManager.CustomProfile) custom_obj;
                            String custom_name = customProfile.getID();
                            System.out.println("id:"+custom_name+" load");
                            // An exact ID match returns from the runnable before anything is
                            // written, so later startups do not add the profile twice.
                            if("_QX On K&R".equals(custom_name)) {
    	                    	return;
                            }
                    	}
                    }
                    
                    
                	URL bundleFile = Activator.getContext().getBundle().getEntry("QX_On_K_and_R_CodeFormatterProfile.xml");
	                
	                // A bundle entry URL may point inside a jar; converting it to a file URL gives
	                // a real path that java.io.File can open.
	                bundleFile = FileLocator.toFileURL(bundleFile);
	                File profileXmlFile = new File(bundleFile.getPath());
	                
	                List<ProfileManager.Profile> loadProfileList = qxFormatterProfileStore.readProfilesFromFile(profileXmlFile);
	                for (Iterator<ProfileManager.Profile> iter= loadProfileList.iterator(); iter.hasNext();) {
	                	Object formatterInFile= iter.next();
	                    // Entries in the file that are not custom profiles are skipped.
	                    if (formatterInFile instanceof ProfileManager.CustomProfile) {
	                    	ProfileManager.CustomProfile profile = (ProfileManager.CustomProfile) formatterInFile;
	                    	// 进行版本检查和更新
					        qxProfileVersioner.update(profile);
					        // 加入到额外的格式化规则列表中
					        qxCustomManager.addProfile(profile);
	                        
	                    }
	                }
	                
	                // 保存修改到首选项
	                qxFormatterProfileStore.writeProfiles(qxCustomManager.getSortedProfiles(), scope);
	                // Commits the manager's state to the same scope the sorted list was just
	                // written to.
	                qxCustomManager.commitChanges(scope);
                } catch (Exception e) {
                    // Any failure, including a missing XML entry, is printed and leaves the stored
                    // profiles unchanged.
                    e.printStackTrace();
                }
            }
        });
	}
}
