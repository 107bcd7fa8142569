import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.program.ProgramCentralUtil;
import java.util.HashMap;
import java.util.Map;
import matrix.db.Context;
import matrix.util.StringList;

/**
 * The members of a project and their roles.
 */
public class emxProjectMemberBase_mxJPO
{
    public emxProjectMemberBase_mxJPO(Context context, String[] args) throws Exception
    {
    }

    /**
     * Returns each project role with its name in the context's language, read as the name of the
     * role (an administration object).
     */
    public Map<String, String> geti18nProjectRoleRDOValues(Context context) throws Exception
    {
        String language = context.getSession().getLanguage();
        Map<String, String> roles = new HashMap<String, String>();
        StringList roleList = ProgramCentralUtil.getAllProjectRoles(context);
        for (int i = 0; i < roleList.size(); i++)
        {
            String role = roleList.get(i);
            roles.put(role, EnoviaResourceBundle.getAdminI18NString(context, "Role", role, language));
        }
        return roles;
    }
}
