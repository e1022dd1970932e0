/*
 * Stand-in for the assessment model library's error: a profile or weight setting it refuses.
 */
package com.dassault_systemes.knowledge_expert.iplmassessmentmodel;

import com.matrixone.apps.domain.util.FrameworkException;

public class ProfileException extends FrameworkException
{
    public ProfileException(String message)
    {
        super(message);
    }
}
