onSchedule({
  "tournamentId": {"name": "northern-cup-2035", "id": "502"},
  "schedule": [
    {
      "matchId": {"id": 1101, "name": "northern-cup-2035-01"},
      "description": "1st ODI",
      "matchType": "ODI",
      "matchDate": "2035-06-01T09:30:00+0000",
      "matchState": "U",
      "tournamentLabel": "Northern Cup",
      "team1": {"team": {"id": 21, "fullName": "Highland", "shortName": "Highland", "abbreviation": "HIG", "primaryColor": "5B2C83", "secondaryColor": "FFFFFF"}, "innings": []},
      "team2": {"team": {"id": 22, "fullName": "Lowland", "shortName": "Lowland", "abbreviation": "LOW", "primaryColor": "D35400", "secondaryColor": "FFFFFF"}, "innings": []},
      "venue": {"id": 51, "full_name": "Moor Park", "short_name": "Moor Park", "city": "Kelby", "country": "Scotland"}
    },
    {
      "matchId": {"id": 1102, "name": "northern-cup-2035-02"},
      "description": "2nd ODI",
      "matchType": "ODI",
      "matchDate": "2035-06-04T09:30:00+0000",
      "matchState": "U",
      "tournamentLabel": "Northern Cup",
      "team1": {"team": {"id": 22, "fullName": "Lowland", "shortName": "Lowland", "abbreviation": "LOW", "primaryColor": "D35400", "secondaryColor": "FFFFFF"}, "innings": []},
      "team2": {"team": {"id": 21, "fullName": "Highland", "shortName": "Highland", "abbreviation": "HIG", "primaryColor": "5B2C83", "secondaryColor": "FFFFFF"}, "innings": []},
      "venue": {"id": 52, "full_name": "Glen Road", "short_name": "Glen Road", "city": "Arnford", "country": "Scotland"}
    }
  ]
});
