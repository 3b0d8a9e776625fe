onSchedule({
  "tournamentId": {"name": "summer-2026", "id": "501"},
  "schedule": [
    {
      "matchId": {"id": 1001, "name": "summer-2026-01"},
      "description": "Only Test",
      "matchType": "TEST",
      "matchDate": "2026-11-20T10:00:00+0000",
      "matchState": "C",
      "tournamentLabel": "Summer Series",
      "team1": {
        "team": {
          "id": 12,
          "type": "INTERNATIONAL",
          "fullName": "England",
          "shortName": "England",
          "abbreviation": "ENG",
          "primaryColor": "1E3F8C",
          "secondaryColor": "C8102E"
        },
        "innings": [
          {"inningsNumber": 2, "runs": 356, "ballsFaced": 675, "wkts": 10, "maxBalls": 0, "declared": false},
          {"inningsNumber": 4, "runs": 158, "ballsFaced": 301, "wkts": 4, "maxBalls": 0, "declared": false}
        ]
      },
      "team2": {
        "team": {
          "id": 15,
          "type": "INTERNATIONAL",
          "fullName": "South Africa",
          "shortName": "South Africa",
          "abbreviation": "SA",
          "primaryColor": "007A4D",
          "secondaryColor": "FFB612"
        },
        "innings": [
          {"inningsNumber": 1, "runs": 298, "ballsFaced": 589, "wkts": 10, "maxBalls": 0, "declared": false},
          {"inningsNumber": 3, "runs": 215, "ballsFaced": 432, "wkts": 10, "maxBalls": 0, "declared": false}
        ]
      },
      "venue": {"id": 41, "full_name": "Millbrook Ground", "short_name": "Millbrook", "city": "Ashford Green", "country": "England"},
      "matchStatus": {"text": "England won by 6 wickets", "outcome": "A"}
    },
    {
      "matchId": {"id": 1002, "name": "summer-2026-02"},
      "description": "1st ODI",
      "matchType": "ODI",
      "matchDate": "2026-12-01T10:00:00+0000",
      "matchState": "C",
      "tournamentLabel": "Summer Series",
      "team1": {
        "team": {
          "id": 12,
          "type": "INTERNATIONAL",
          "fullName": "England",
          "shortName": "England",
          "abbreviation": "ENG",
          "primaryColor": "1E3F8C",
          "secondaryColor": "C8102E"
        },
        "innings": [{"inningsNumber": 1, "runs": 251, "ballsFaced": 300, "wkts": 8, "maxBalls": 300, "declared": false}]
      },
      "team2": {
        "team": {
          "id": 15,
          "type": "INTERNATIONAL",
          "fullName": "South Africa",
          "shortName": "South Africa",
          "abbreviation": "SA",
          "primaryColor": "007A4D",
          "secondaryColor": "FFB612"
        },
        "innings": [{"inningsNumber": 2, "runs": 254, "ballsFaced": 283, "wkts": 6, "maxBalls": 300, "declared": false}]
      },
      "venue": {"id": 42, "full_name": "Harbour Oval", "short_name": "Harbour Oval", "city": "Port Elston", "country": "South Africa"},
      "matchStatus": {"text": "South Africa won by 4 wickets", "outcome": "B"}
    },
    {
      "matchId": {"id": 1003, "name": "summer-2026-03"},
      "description": "2nd ODI",
      "matchType": "ODI",
      "matchDate": "2026-12-05T10:00:00+0000",
      "matchState": "L",
      "tournamentLabel": "Summer Series",
      "team1": {
        "team": {
          "id": 12,
          "type": "INTERNATIONAL",
          "fullName": "England",
          "shortName": "England",
          "abbreviation": "ENG",
          "primaryColor": "1E3F8C",
          "secondaryColor": "C8102E"
        },
        "innings": [{"inningsNumber": 1, "runs": 287, "ballsFaced": 300, "wkts": 3, "maxBalls": 300, "declared": false}]
      },
      "team2": {
        "team": {
          "id": 15,
          "type": "INTERNATIONAL",
          "fullName": "South Africa",
          "shortName": "South Africa",
          "abbreviation": "SA",
          "primaryColor": "007A4D",
          "secondaryColor": "FFB612"
        },
        "innings": [{"inningsNumber": 2, "runs": 168, "ballsFaced": 190, "wkts": 3, "maxBalls": 300, "declared": false}]
      },
      "venue": {"id": 42, "full_name": "Harbour Oval", "short_name": "Harbour Oval", "city": "Port Elston", "country": "South Africa"},
      "matchStatus": {"text": "", "outcome": ""}
    },
    {
      "matchId": {"id": 1004, "name": "summer-2026-04"},
      "description": "Only T20I",
      "matchType": "T20I",
      "matchDate": "2035-01-15T18:00:00+0000",
      "matchState": "U",
      "tournamentLabel": "Summer Series",
      "team1": {
        "team": {
          "id": 12,
          "type": "INTERNATIONAL",
          "fullName": "England",
          "shortName": "England",
          "abbreviation": "ENG",
          "primaryColor": "1E3F8C",
          "secondaryColor": "C8102E"
        },
        "innings": []
      },
      "team2": {
        "team": {
          "id": 15,
          "type": "INTERNATIONAL",
          "fullName": "South Africa",
          "shortName": "South Africa",
          "abbreviation": "SA",
          "primaryColor": "007A4D",
          "secondaryColor": "FFB612"
        },
        "innings": []
      },
      "venue": {"id": 41, "full_name": "Millbrook Ground", "short_name": "Millbrook", "city": "Ashford Green", "country": "England"}
    }
  ]
});
