/*
 * Every format and constraint query returns null rather than an empty array, so callers must check
 * for null before iterating. importData and exportData never read their arguments and never throw.
 */
package weblogic.security.providers.xacml;

import java.util.Properties;

import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;

/**
 * Import/export helper; no formats or constraints are supported and
 * import and export do nothing.
 */
public class ImportExportHelper
{
    public String[] getSupportedImportFormats() {
        return null;
    }
    
    public String[] getSupportedImportConstraints() {
        return null;
    }
    
    public void importData(String format, String constraint, Properties params)
            throws InvalidParameterException, ErrorCollectionException {
        
    }
    
    public String[] getSupportedExportFormats() {
        return null;
    }
    
    public String[] getSupportedExportConstraints() {
        return null;
    }
    
    public void exportData(String format, String constraint, Properties params)
                throws InvalidParameterException, ErrorCollectionException {
        
    }
}
